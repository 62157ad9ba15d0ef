/*
 * Screen-owned inputs merged into the UI state; the defaults give an empty search and no open
 * number dialog.
 */
package com.soldetix.android.contact.picker.ui

import com.soldetix.android.contact.picker.domain.models.CountryInfo
import com.soldetix.android.feature.contacts.api.models.Contact

internal data class LocalState(
    val filterText: String = "",
    val numberListDialog: Contact? = null,
    val selectedCountry: CountryInfo = CountryInfo(),
)
