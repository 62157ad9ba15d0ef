/*
 * Moshi-parsed payment card, holding its id and whether auto top-up is on for it.
 */
package com.soldetix.android.ui.addcredits.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentCardDto(
    @Json(name = "id") val id: String,
    @Json(name = "autotopup") val autotopup: Boolean
)
