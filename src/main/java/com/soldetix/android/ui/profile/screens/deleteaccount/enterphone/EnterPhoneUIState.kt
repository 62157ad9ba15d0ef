/*
 * Screen state: typed number, delete-button enablement and request-in-progress flag.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterphone

data class EnterPhoneUIState(
    val number: String = "",
    val deleteButtonIsEnabled: Boolean = false,
    val isUpdating: Boolean = false,
)
