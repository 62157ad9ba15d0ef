package com.soldetix.android.ui.bonus.data.network.dto

/**
 * Body of POST v2/promo: the promo code as the user entered it.
 */
data class ApplyPromoCodeBody(
    val code: String,
)
