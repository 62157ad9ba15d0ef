/*
 * Closed set of quick actions UI events: placing a call to a number, or a subscribe-now click with
 * subscription details.
 */
package com.soldetix.android.feature.contact.quick.actions.ui

internal sealed interface QuickActionsUISideEffect {
    data class PlaceCall(val number: String, val isA2aCall: Boolean) : QuickActionsUISideEffect
    data class OnSubscribeNowClick(
        val country: String?,
        val subscriptionId: String,
        val isActive: Boolean
    ) : QuickActionsUISideEffect
}
