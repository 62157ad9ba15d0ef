/*
 * Builds payment and subscription analytics events and sends them through
 * HandleStandardEventUseCase with a set of tracker classes. Most events go to CleverTap, Firebase
 * and the internal tracker, while the abort and payment-method events go only to the internal
 * tracker. Add-to-cart and completion are handed to their own use cases instead. Event and
 * parameter names come from the companion object, so keys stay consistent across methods.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.domain.HandlePayAddedToCartEventUseCase
import com.soldetix.android.feature.analytics.domain.HandlePayCompletedEventUseCase
import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.entity.PayCompletedParams
import com.soldetix.android.feature.analytics.entity.PaymentFeature
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker
import com.soldetix.android.feature.analytics.utils.analyticsLogD

class AnalyticsFeaturePaymentsImpl(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
    private val handlePayAddedToCartEventUseCase: HandlePayAddedToCartEventUseCase,
    private val handlePayCompletedEventUseCase: HandlePayCompletedEventUseCase,
) : AnalyticsFeaturePayments {

    /**
     * The feature parameter is put in as the PaymentFeature object itself, unlike
     * payProcessAborted, which sends feature.stringValue.
     */
    override fun payVisited(source: String?, feature: PaymentFeature) {
        val trackers = setOf(CleverTapTracker::class, FirebaseTracker::class, InternalTracker::class)

        // A missing source leaves the key out entirely, so the map has either one entry or two.
        val params = mutableMapOf<String, Any>().apply {
            // Add source param only if it's not null
            source?.let { put(PARAM_SOURCE, it) }

            // Always add 'feature' param
            put(PARAM_FEATURE, feature)
        }

        handleStandardEventUseCase(trackers, PAY_VISITED, params)
    }

    /**
     * Handed to a dedicated use case with the raw amount and feature; no tracker set or event name
     * is chosen here.
     */
    override fun payAddedToCart(amount: Double, feature: PaymentFeature) {
        handlePayAddedToCartEventUseCase(amount, feature)
    }

    override fun payCompleted(payCompletedParams: PayCompletedParams) {
        handlePayCompletedEventUseCase(payCompletedParams)
    }

    override fun payProcessAborted(feature: PaymentFeature) {
        // Sent only to the internal tracker.
        val trackers = setOf(InternalTracker::class)
        val params = mapOf(PARAM_FEATURE to feature.stringValue)
        handleStandardEventUseCase(trackers, PAY_PROCESS_ABORTED, params)
    }

    override fun friendTopupVisited() {
        val trackers = setOf(CleverTapTracker::class, FirebaseTracker::class, InternalTracker::class)
        // Visit events carry no parameters, so null is passed rather than an empty map.
        handleStandardEventUseCase(trackers, FRIEND_TOPUP_VISITED, null)
    }

    override fun friendTopupSelected(country: String?) {
        val trackers = setOf(CleverTapTracker::class, FirebaseTracker::class, InternalTracker::class)
        // A null country is sent as "Unknown". The log line below still prints the raw value, so
        // for null it shows "Country: null".
        val params = mapOf(
            PARAM_COUNTRY to (country ?: UNKNOWN_VALUE),
        )
        handleStandardEventUseCase(trackers, FRIEND_TOPUP_SELECTED, params)
        analyticsLogD("friendTopupSelected. Country: $country", this::class)
    }

    override fun subscriptionVisited() {
        val trackers = setOf(CleverTapTracker::class, FirebaseTracker::class, InternalTracker::class)
        handleStandardEventUseCase(trackers, SUBSCRIPTION_VISITED, null)
    }

    override fun subscriptionSelected(country: String) {
        val trackers = setOf(CleverTapTracker::class, FirebaseTracker::class, InternalTracker::class)
        // The country is non-null here, so no fallback is needed, unlike friendTopupSelected.
        val params = mapOf(
            PARAM_COUNTRY to country,
        )
        handleStandardEventUseCase(trackers, SUBSCRIPTION_SELECTED, params)
    }

    override fun subscriptionCancelReason(reason: String, comment: String?) {
        val trackers = setOf(CleverTapTracker::class, FirebaseTracker::class, InternalTracker::class)
        // The reason is always present; the comment key appears only when a comment was given. For
        // example, ("price", null) gives one entry and ("price", "too high") gives two.
        val params = mutableMapOf<String, Any>().apply {
            put(PARAM_REASON, reason)
            comment?.let { put(PARAM_COMMENT, it) }
        }
        handleStandardEventUseCase(trackers, SUBSCRIPTION_CANCEL_REASON, params)
    }

    override fun payMethodVisited() {
        // Sent only to the internal tracker, with no parameters.
        val trackers = setOf(InternalTracker::class)
        handleStandardEventUseCase(trackers, PAY_METHOD_VISITED, null)
    }

    override fun payMethodSelected(method: String) {
        val trackers = setOf(InternalTracker::class)
        val params = mapOf(
            PARAM_METHOD to method,
        )
        handleStandardEventUseCase(trackers, PAY_METHOD_SELECTED, params)
    }

    private companion object {
        // Event names for payments
        const val PAY_VISITED = "pay_visited"
        const val PAY_PROCESS_ABORTED = "pay_process_aborted"
        const val FRIEND_TOPUP_VISITED = "friend_topup_visited"
        const val FRIEND_TOPUP_SELECTED = "friend_topup_selected"
        const val SUBSCRIPTION_VISITED = "subscription_visited"
        const val SUBSCRIPTION_SELECTED = "subscription_selected"
        const val SUBSCRIPTION_CANCEL_REASON = "subscription_cancel_reason"
        const val PAY_METHOD_VISITED = "pay_method_visited"
        const val PAY_METHOD_SELECTED = "pay_method_selected"

        // Parameters
        const val PARAM_FEATURE = "feature"
        const val PARAM_SOURCE = "source"
        const val PARAM_COUNTRY = "country"
        const val PARAM_REASON = "reason"
        const val PARAM_COMMENT = "comment"
        const val PARAM_METHOD = "method"

        // Default values
        const val UNKNOWN_VALUE = "Unknown"
    }
}
