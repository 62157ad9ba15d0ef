/*
 * Immutable state for the minute bundle screen: a search query, an optional highlighted section,
 * destination rows and a loading flag.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.minutebundles

import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleDestinationState

data class MinuteBundlesUIState(
    val searchQuery: String = "",
    val highlightSection: MinuteBundlesHighlightSection? = null,
    val destinations: List<MinuteBundleDestinationState> = emptyList(),
    val isLoading: Boolean = false,
) {
    /**
     * False for a blank or whitespace-only query even when there are no destinations.
     */
    val isSearchNoResults: Boolean
        get() = searchQuery.isNotBlank() && destinations.isEmpty()
}
