/*
 * JSON shape of one banner for Moshi's generated adapter; all four fields are non-null, so a
 * missing or null key fails parsing.
 */
package com.soldetix.android.feature.banners.data.network.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BannerDto(
    @Json(name = "id") val id: String,
    @Json(name = "image") val image: String,
    @Json(name = "link") val link: String,
    @Json(name = "location") val location: String,
)
