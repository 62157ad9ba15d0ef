/*
 * Provider selection screen state: it starts loading, with no providers and no selected provider
 * id.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.providerselect

import com.soldetix.android.feature.mobile.top.up.domain.models.Provider

data class ProviderSelectUiState(
    val isLoading: Boolean = true,
    val providers: List<Provider> = emptyList(),
    val selectedProviderId: String? = null,
)
