/*
 * Lets callers ask whether a named feature is enabled and suspend while the flags are refreshed.
 * The companion constants are the name strings meant to be passed to isFeatureEnabled.
 */
package com.soldetix.android.feature.legacy.api

interface LegacyFeatureRepositoryFeature {
    fun isFeatureEnabled(name: String): Boolean

    suspend fun refresh()

    companion object {
        const val FEATURE_DEBUG = "debug"
        const val FEATURE_CASHBACK = "cashback"
        const val FEATURE_ESIM = "esim"
        const val FEATURE_INTRO_OFFERS = "intro_offers"
        const val FEATURE_MONEY_TRANSFER = "money_transfer"
        const val FEATURE_MOBILE_TOPUP = "mobile_topup"
        // The key string differs from the constant name, so lookups use subscriptions.
        const val FEATURE_MINUTE_BUNDLES = "subscriptions"
        const val FEATURE_SMS_MENU = "sms_menu"
        const val FEATURE_SMS = "sms"
        const val FEATURE_REACH_ME_NUMBERS = "reach_me"
        const val FEATURE_TEST_PROGRAM = "test_program"
    }
}
