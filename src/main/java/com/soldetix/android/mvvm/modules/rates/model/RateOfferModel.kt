/*
 * Pairs an iso string with an integer size, with no JSON annotations or defaults.
 */
package com.soldetix.android.mvvm.modules.rates.model

data class RateOfferModel(
    val iso: String,
    val size: Int
)
