package com.soldetix.android.feature.dialpadnew.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSettingsDto(
    @Json(name = "data")
    val data: Data
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "settings")
        val setting: Settings
    )
    /**
     * Both settings values are optional and default to null. Only data and settings are required.
     */
    @JsonClass(generateAdapter = true)
    data class Settings(
        @Json(name = "currency")
        val currency: Double? = null,
        @Json(name = "requested_currency")
        val requestedCurrency: String? = null
    )
}
