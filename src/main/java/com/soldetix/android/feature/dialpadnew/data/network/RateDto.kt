/*
 * Holds one rate entry from getRatesByCode. Every field is non-null, so its generated Moshi
 * adapter rejects JSON where any field is missing or null.
 */
package com.soldetix.android.feature.dialpadnew.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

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
