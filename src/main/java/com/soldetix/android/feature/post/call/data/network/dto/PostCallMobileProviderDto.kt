/*
 * Describes one mobile provider; Moshi maps the JSON key default onto isDefault, which may be
 * null.
 */
package com.soldetix.android.feature.post.call.data.network.dto

import com.squareup.moshi.Json

data class PostCallMobileProviderDto(
    val id: String,
    val image: String?,
    val name: String,
    @Json(name = "default") val isDefault: Boolean?
)
