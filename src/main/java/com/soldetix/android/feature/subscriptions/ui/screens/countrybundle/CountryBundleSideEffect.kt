/*
 * One-off events for the country bundle screen: open an order for a subscription id, or show an
 * error message.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.countrybundle

import com.soldetix.android.base.common.resources.TextResource

sealed interface CountryBundleSideEffect {
    data class OpenOrder(val subscriptionId: String) : CountryBundleSideEffect
    data class ShowError(val message: TextResource) : CountryBundleSideEffect
}
