/*
 * Holds a country's minimum mobile and landline rates, read by Gson from the named JSON keys.
 */
package com.soldetix.android.mvvm.modules.rates.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other fields, code defaults to 1 rather than 0.
 */
data class RateByCountryModel(
    @SerializedName("country") val country: String = "",
    @SerializedName("mobileMinRate") val mobileMinRate: Float = 0f,
    @SerializedName("landlineMinRate") val landlineMinRate: Float = 0f,
    @SerializedName("code") val code: Int = 1
)
