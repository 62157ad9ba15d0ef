/*
 * Recipient screen state; lastSelectedNumber stays empty until a number is picked.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.recipientselect

data class RecipientSelectScreenUiState(
    val isLoading: Boolean = false,
    val showNoProvidersDialog: Boolean = false,
    val lastSelectedNumber: String = ""
)
