/*
 * Immutable snapshot of the top-up selection screen. It holds a loading flag, the phone number,
 * the chosen provider and tab, and products split into credit and bundle lists beside the list
 * currently displayed.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct

data class TopUpSelectScreenUiState(
    val isLoading: Boolean,
    val selectedPhoneNumber: String,
    val selectedProvider: Provider?,
    val selectedTab: Int,
    val shouldShowTabs: Boolean,
    val displayedProducts: List<TopUpProduct>,
    val creditProducts: List<TopUpProduct>,
    val bundleProducts: List<TopUpProduct>,
) {
    companion object {
        /**
         * Starting state for a given number: not loading, no provider, tab 0, tabs hidden and all
         * three product lists empty.
         */
        fun initial(phoneNumber: String) =
            TopUpSelectScreenUiState(
                isLoading = false,
                selectedPhoneNumber = phoneNumber,
                selectedProvider = null,
                selectedTab = 0,
                shouldShowTabs = false,
                displayedProducts = emptyList(),
                creditProducts = emptyList(),
                bundleProducts = emptyList(),
            )
    }
}
