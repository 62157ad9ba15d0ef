/*
 * One-off events for the provider selection screen: go to top-up selection for a provider id, or
 * report a loading failure.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.providerselect

import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect

sealed interface ProviderSelectEffect : BaseTopUpSideEffect {
    data class NavigateToTopUpSelect(val providerId: String) : ProviderSelectEffect
    data object ShowLoadingError : ProviderSelectEffect
}
