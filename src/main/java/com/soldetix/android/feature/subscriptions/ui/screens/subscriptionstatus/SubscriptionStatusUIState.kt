/*
 * An immutable snapshot of what the subscription status card shows: destination, minute counts,
 * progress, payment texts and status. By default the covered countries list is empty and the
 * depleted and loading flags are off.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus

import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleDestinationState

data class SubscriptionStatusUIState(
    val countryName: String,
    val countryFlagUrl: String?,
    val coveredCountries: List<MinuteBundleDestinationState> = emptyList(),
    val remainMinutes: Int?,
    val totalMinutes: Int,
    val remainProgress: Float,
    val paymentText: String,
    val billingCycleText: String,
    val nextPaymentText: String?,
    val paymentMethodText: String,
    val status: SubscriptionStatus,
    val isMinutesDepleted: Boolean = false,
    val isLoading: Boolean = false,
)
