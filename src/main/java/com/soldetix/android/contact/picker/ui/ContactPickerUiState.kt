/*
 * Immutable snapshot of the contact picker screen; its defaults describe an idle screen with an
 * empty filter, blank country text and image, and the country block shown.
 */
package com.soldetix.android.contact.picker.ui

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.contact.picker.domain.GetFilterResultUseCase
import com.soldetix.android.feature.contacts.api.models.Contact

internal data class ContactPickerUiState(
    val isLoading: Boolean = false,
    val allowAccessToContactsIsVisible: Boolean = false,
    val numberListDialog: Contact? = null,
    val showCountryBlock: Boolean = true,
    val countryImage: String = "",
    val countryText: String = "",
    val filter: String = "",
    val filterResult: GetFilterResultUseCase.Result = GetFilterResultUseCase.Result.ShowContacts(emptyList(), null, false),
    val searchFieldSupportingText: TextResource? = null,
)
