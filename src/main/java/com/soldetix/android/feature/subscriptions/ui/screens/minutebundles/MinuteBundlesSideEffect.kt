/*
 * Screen events for minute bundles: navigate by region code or subscription id to a destination,
 * order or status, or show an error text.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.minutebundles

import com.soldetix.android.base.common.resources.TextResource

sealed interface MinuteBundlesSideEffect {
    data class OpenDestination(val regionCode: String) : MinuteBundlesSideEffect
    data class OpenOrder(val subscriptionId: String) : MinuteBundlesSideEffect
    data class OpenStatus(val subscriptionId: String) : MinuteBundlesSideEffect
    data class ShowError(val message: TextResource) : MinuteBundlesSideEffect
}
