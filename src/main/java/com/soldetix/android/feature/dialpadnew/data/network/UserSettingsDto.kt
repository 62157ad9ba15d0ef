package com.soldetix.android.feature.dialpadnew.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class UserSettingsDto(
    @Json("data")
    val data: Data
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json("settings")
        val setting: Settings
    )
    /**
     * Both settings values are optional and default to null. Only data and settings are required.
     */
    @JsonClass(generateAdapter = true)
    data class Settings(
        @Json("currency")
        val currency: Double? = null,
        @Json("requested_currency")
        val requestedCurrency: String? = null
    )
}
