/*
 * Recipient screen state; the defaults mean not loading, the dialog hidden and no phone selected.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.recipient

internal data class RecipientSelectScreenUiState(
    val isLoading: Boolean = false,
    val topUpUnavailableDialogVisible: Boolean = false,
    val selectedPhone: String = "",
)
