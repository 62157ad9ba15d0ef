/*
 * Add-phone screen state: typed number and loading flag; starts empty and idle.
 */
package com.soldetix.android.ui.profile.screens.phone.addnewphone

internal data class AddNewPhoneUIState(
    val number: String = "",
    val isLoading: Boolean = false,
)
