/*
 * Immutable state of the top-up history screen: separate loading flags for the page load and the
 * provider lookup, the no-providers dialog flag, the last tapped number, recents and keyed
 * history.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.history

import com.soldetix.android.feature.mobile.top.up.domain.models.RecentTopUpModel
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpHistoryUiItem

data class TopUpHistoryUiState(
    val isLoading: Boolean = false,
    val isLoadingProviders: Boolean = false,
    val showNoProvidersDialog: Boolean = false,
    val lastSelectedNumber: String = "",
    val recentsList: List<RecentTopUpModel> = emptyList(),
    val historyItems: Map<String, List<TopUpHistoryUiItem>> = emptyMap()
)
