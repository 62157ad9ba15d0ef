/*
 * Moshi-parsed order summary holding product identifiers, amounts with their currencies, VAT and
 * auto top-up settings.
 */
package com.soldetix.android.ui.addcredits.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key "name" fills id, and no property is nullable or has a default, so a missing or null
 * key makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class OrderSummaryDto(
    @Json(name = "name")
    val id: String,
    val title: String,
    val type: String,
    val image: String,
    val inappId: String,
    val productId: String,
    val amount: Double,
    val amountCurrency: String,
    val total: Double,
    val cost: Double,
    val vatAmount: Double,
    val totalCurrency: String,
    val costCurrency: String,
    val vatCurrency: String,
    val vat: Double,
    val autotopupThreshold: Double,
    val autotopupSupported: Boolean
)
