/*
 * Three places a user can be sent after a promo code is applied.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycode

enum class AppliedPromoCodeDestination {
    AddCredits, Main, Subscriptions
}
