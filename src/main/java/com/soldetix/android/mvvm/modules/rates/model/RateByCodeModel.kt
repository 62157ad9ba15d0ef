/*
 * Holds one rate entry for a numeric code, with country, type, destination name and start date,
 * filled by Gson from the named keys.
 */
package com.soldetix.android.mvvm.modules.rates.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing JSON keys keep zero or empty values.
 */
data class RateByCodeModel(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("country") val country: String = "",
    @SerializedName("rate") val rate: Float = 0f,
    @SerializedName("type") val type: String = "",
    @SerializedName("destinationName") val destinationName:String = "",
    @SerializedName("startDate") val startDate: String = ""
)
