/*
 * Result of applying a promo code: the bonus kind and an optional message.
 */
package com.soldetix.android.ui.bonus.domain

data class AppliedPromoCode(
    val bonusType: PromoBonusType,
    val message: String?
)
