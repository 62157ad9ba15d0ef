/*
 * A closed set of effects: opening a cancel survey or an order, each for one subscription id, or
 * showing an error text resource.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus

import com.soldetix.android.base.common.resources.TextResource

sealed interface SubscriptionStatusSideEffect {
    data class OpenCancelSurvey(
        val subscriptionId: String
    ) : SubscriptionStatusSideEffect

    data class OpenOrder(
        val subscriptionId: String
    ) : SubscriptionStatusSideEffect

    data class ShowError(
        val message: TextResource
    ) : SubscriptionStatusSideEffect
}
