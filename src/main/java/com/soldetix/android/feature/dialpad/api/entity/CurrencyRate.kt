/*
 * Pairs a currency ISO code with a USD price, which defaults to 0.0.
 */
package com.soldetix.android.feature.dialpad.api.entity

data class CurrencyRate(
    val priceUSD: Double = 0.0,
    val currencyIso: String
)
