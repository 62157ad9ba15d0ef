/*
 * Holds one order's product identifiers, pricing figures and auto top-up settings as immutable
 * values, with no logic of its own.
 */
package com.soldetix.android.ui.addcredits.domain.entity

/**
 * Each money figure has its own currency field, so the figures are not bound to one shared
 * currency.
 */
data class OrderSummary(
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
