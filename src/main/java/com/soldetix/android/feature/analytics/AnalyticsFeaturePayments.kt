/*
 * Payment and subscription analytics contract: screen visits, cart, completion, abort, friend
 * top-up, subscription choice and cancellation, and payment method choice. Nullable parameters
 * such as source or country are accepted as-is, and the implementation decides how to handle them.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.entity.PayCompletedParams
import com.soldetix.android.feature.analytics.entity.PaymentFeature

interface AnalyticsFeaturePayments {

    fun payVisited(source: String?, feature: PaymentFeature)

    fun payAddedToCart(amount: Double, feature: PaymentFeature)

    fun payCompleted(payCompletedParams: PayCompletedParams)

    fun payProcessAborted(feature: PaymentFeature)

    fun friendTopupVisited()

    fun friendTopupSelected(country: String?)

    fun subscriptionVisited()

    fun subscriptionSelected(country: String)

    /**
     * @param reason The reason for cancellation.
     * @param comment An optional free text comment.
     */
    fun subscriptionCancelReason(reason: String, comment: String? = null)

    fun payMethodVisited()

    fun payMethodSelected(method: String)
}
