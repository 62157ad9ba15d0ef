/*
 * Holds the phone screen's state as one immutable value; the defaults give no loading, an empty
 * main number, no phones and both dialog fields null.
 */
package com.soldetix.android.ui.profile.screens.phone.main

import com.soldetix.android.feature.phones.entity.PhoneItem

data class PhoneUIState(
    val isLoading: Boolean = false,
    val mainNumber: String = "",
    val allPhonesList: List<PhoneItem> = emptyList(),
    val showAvailableCallingNumbersGroup: Boolean = false,
    val deleteDialogForPhone: String? = null,
    val changeDialogForPhone: String? = null,
)
