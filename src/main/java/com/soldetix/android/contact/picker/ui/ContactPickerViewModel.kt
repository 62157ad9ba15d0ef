/*
 * Builds the contact picker's screen state from the typed search text, the contacts stream and the
 * selected country, and sends chosen phone numbers out as one-off side effects. User actions
 * either update localState or launch coroutines on viewModelScope. uiState is rebuilt whenever any
 * of its three source flows emits. Reloaded contacts reach the screen through contactsFlow, not
 * through a return value.
 */
package com.soldetix.android.contact.picker.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.contact.picker.domain.GetContactsPermissionIsGrantedUseCase
import com.soldetix.android.contact.picker.domain.GetCountryCodeIsVisibleUseCase
import com.soldetix.android.contact.picker.domain.GetFilterResultUseCase
import com.soldetix.android.contact.picker.domain.GetSelectedCountryUseCase
import com.soldetix.android.contact.picker.domain.models.ContactPickerParams
import com.soldetix.android.contact.picker.domain.models.UIContact
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.country.picker.CountryPickerFeature
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ContactPickerViewModel(
    private val params: ContactPickerParams,
    private val featureContacts: FeatureContacts,
    private val getContactsPermissionIsGrantedUseCase: GetContactsPermissionIsGrantedUseCase,
    private val getCountryCodeIsVisibleUseCase: GetCountryCodeIsVisibleUseCase,
    private val getSelectedCountryUseCase: GetSelectedCountryUseCase,
    private val getFilterResultUseCase: GetFilterResultUseCase,
    countryPickerFeature: CountryPickerFeature,
) : ViewModel() {

    /**
     * Holds the search text and the number list dialog target; every update re-runs the uiState
     * combine below.
     */
    private val localState = MutableStateFlow(LocalState())

    /**
     * With replay 0, a selection emitted while no collector is attached is dropped rather than
     * kept for a later subscriber.
     */
    private val _sideEffect = MutableSharedFlow<ContactPickerUiSideEffect>()
    val sideEffect = _sideEffect.asSharedFlow()

    /**
     * combine waits until all three flows have emitted, so the screen sees the default state until
     * then. The permission check runs again on each emission.
     */
    val uiState: StateFlow<ContactPickerUiState> = combine(
        localState,
        featureContacts.contactsFlow,
        countryPickerFeature.selectedCountry,
    ) { localState, contacts, selectedCountry ->
        val permissionIsGranted = getContactsPermissionIsGrantedUseCase()

        // A null contact list stays null here and becomes an empty list below. If the custom
        // filter is absent or returns null, the unfiltered list is used.
        val allContacts = contacts?.let {
            params.customContactsFilter?.invoke(it)
                ?: contacts
        }

        // The filter gets the raw code as text, so a code of 0 is passed as "0", while countryText
        // below hides codes that are not positive.
        val result = getFilterResultUseCase.invoke(
            filterText = localState.filterText,
            contacts = allContacts ?: emptyList(),
            countryCode = (selectedCountry?.code ?: "").toString(),
            groupByLetterWhenNoFilter = params.groupByLetter
        )

        // Only positive codes are shown: 44 becomes "44", while 0 or a missing country shows
        // nothing.
        val countryCode = selectedCountry?.code?.takeIf { it > 0 }?.toString() ?: ""
        // Shown only while contacts access is missing and no search text is entered
        val permissionRequestIsVisible = permissionIsGranted.not() && localState.filterText.isEmpty()

        ContactPickerUiState(
            countryText = countryCode,
            showCountryBlock = getCountryCodeIsVisibleUseCase(localState.filterText),
            countryImage = selectedCountry?.flag ?: "",
            allowAccessToContactsIsVisible = permissionRequestIsVisible,
            filter = localState.filterText,
            filterResult = result,
            numberListDialog = localState.numberListDialog,
            searchFieldSupportingText = params.searchFieldSupportingText,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ContactPickerUiState(),
    )

    init {
        localState.update { state ->
            state.copy(
                selectedCountry = getSelectedCountryUseCase.getSelectedCountry(),
            )
        }
    }

    /**
     * A denial does nothing; a grant reloads contacts, which then reach uiState through
     * contactsFlow.
     */
    fun onPermissionRequestingResult(isGranted: Boolean) = viewModelScope.launch {
        if (isGranted) {
            featureContacts.updateContacts()
        }
    }

    fun onFilterChange(text: String) {
        localState.update { state ->
            state.copy(
                filterText = text,
            )
        }
    }

    fun onNumberChoose(number: String) = viewModelScope.launch {
        _sideEffect.emit(
            ContactPickerUiSideEffect.PhoneNumberSelected(
                number = number
            )
        )
    }

    /**
     * Sends the same event as onNumberChoose, but also carries the contact.
     */
    fun onNumberChooseFromContact(number: String, contact: Contact?) = viewModelScope.launch {
        _sideEffect.emit(
            ContactPickerUiSideEffect.PhoneNumberSelected(
                number = number,
                contact = contact,
            )
        )
    }

    /**
     * Clearing the target closes the number list, because uiState mirrors numberListDialog.
     */
    fun onNumberListDialogDismiss() {
        localState.update { state ->
            state.copy(numberListDialog = null)
        }
    }

    fun onContactClick(uiContact: UIContact) = viewModelScope.launch {
        // A single number is sent out at once. A contact with no numbers or several numbers opens
        // the number list dialog instead; for example, two numbers open the dialog.
        if (uiContact.contact.phoneNumbers.size == 1) {
            val phoneNumber = uiContact.contact.phoneNumbers.first().number

            _sideEffect.emit(
                ContactPickerUiSideEffect.PhoneNumberSelected(
                    number = phoneNumber,
                    contact = uiContact.contact,
                )
            )
        } else {
            localState.update { state ->
                state.copy(numberListDialog = uiContact.contact)
            }
        }
    }

    /**
     * Reloads whatever the permission state; the new list arrives through contactsFlow.
     */
    fun onRefresh() = viewModelScope.launch {
        featureContacts.updateContacts()
    }
}
