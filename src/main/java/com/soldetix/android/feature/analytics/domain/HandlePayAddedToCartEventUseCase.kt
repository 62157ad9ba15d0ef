/*
 * Reports that a paid item was added to the cart. The event first goes through
 * HandleStandardEventUseCase to CleverTap, Firebase and the internal tracker, with the amount and
 * feature as parameters. Facebook and AppsFlyer are then called directly, each with its own
 * argument shape.
 */
package com.soldetix.android.feature.analytics.domain

import com.soldetix.android.feature.analytics.entity.PaymentFeature
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerTracker
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.facebook.FacebookTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker

class HandlePayAddedToCartEventUseCase(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
    private val facebookTracker: FacebookTracker,
    private val appsflyerTracker: AppsflyerTracker
) {

    operator fun invoke(amount: Double, feature: PaymentFeature) {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = PAY_ADDED_TO_CART,
            params = mapOf(
                PARAM_AMOUNT to amount,
                PARAM_FEATURE to feature.stringValue
            )
        )

        // Facebook gets the amount with a fixed USD currency and no feature. The amount is passed
        // through unconverted.
        facebookTracker.handlePayAddedToCart(amount, USD)
        // AppsFlyer gets the feature string in the second argument instead of a currency.
        appsflyerTracker.handlePayAddedToCart(amount, feature.stringValue)
    }

    private companion object {
        const val PAY_ADDED_TO_CART = "pay_added_to_cart"
        const val PARAM_AMOUNT = "amount"
        const val PARAM_FEATURE = "feature"
        const val USD = "USD"
    }

}
