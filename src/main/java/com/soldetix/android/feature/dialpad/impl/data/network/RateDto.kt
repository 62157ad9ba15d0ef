/*
 * Moshi JSON model for one rate entry returned by the rates endpoint.
 */
package com.soldetix.android.feature.dialpad.impl.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All properties are non-null, so a missing or null field makes parsing throw instead of
 * defaulting.
 */
@JsonClass(generateAdapter = true)
data class RateDto(
    @Json(name = "code")
    val code: String,
    @Json(name = "country")
    val country: String,
    @Json(name = "rate")
    val rate: Double,
    @Json(name = "startDate")
    val startDate: String,
    @Json(name = "destinationName")
    val destinationName: String,
    @Json(name = "type")
    val type: String
)
