/*
 * Holds the rate for a single phone number, with country, start date and type kept as Gson-mapped
 * strings.
 */
package com.soldetix.android.mvvm.modules.rates.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults apply to any key absent from the JSON.
 */
data class RateByPhoneModel(
    @SerializedName("phone") val phone: String = "",
    @SerializedName("country") val country: String = "",
    @SerializedName("rate") val rate: Float = 0f,
    @SerializedName("startDate") val startDate: String = "",
    @SerializedName("type") val type: String = ""
)
