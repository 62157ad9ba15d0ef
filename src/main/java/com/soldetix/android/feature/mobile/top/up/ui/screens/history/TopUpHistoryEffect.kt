package com.soldetix.android.feature.mobile.top.up.ui.screens.history

import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect

/**
 * Side effects specific to TopUp history screen.
 */
sealed interface TopUpHistoryEffect : BaseTopUpSideEffect {
    /**
     * Navigate to provider selection screen for the specified phone number.
     * 
     * @param number The phone number to pre-fill
     * @param contactName Optional contact name
     */
    data class NavigateToProviderSelection(
        val number: String,
        val contactName: String?
    ) : TopUpHistoryEffect

    /**
     * Navigate to order info screen to view order status.
     * 
     * @param orderId The ID of the order to view
     */
    data class NavigateToOrderInfo(
        val orderId: String
    ) : TopUpHistoryEffect

    /**
     * Navigate to provider selection screen with pre-selected provider from history.
     * 
     * @param number The phone number to pre-fill
     * @param contactName Optional contact name
     * @param providerId The ID of the provider to pre-select
     */
    data class NavigateWithPreselectedProvider(
        val number: String,
        val contactName: String?,
        val providerId: String
    ) : TopUpHistoryEffect

    /**
     * Navigate to new top-up flow.
     */
    data object NewTopUp : TopUpHistoryEffect

    /**
     * Show loading error.
     */
    data object ShowLoadingError : TopUpHistoryEffect
}
