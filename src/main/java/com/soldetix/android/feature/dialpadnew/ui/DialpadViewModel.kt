/*
 * Keeps the typed number in a mutable StateFlow and derives matching contacts and country details
 * from a debounced copy of it. It merges these with locally held UI fields into one eagerly
 * started StateFlow for the screen. One-shot actions, such as opening the country picker or
 * placing a call, go out through a SharedFlow. Any change to the number after creation clears a
 * shown clipboard suggestion. A call attempt either emits a call, shakes the input when the number
 * is empty, or opens a confirmation dialog when validation fails.
 */
package com.soldetix.android.feature.dialpadnew.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.andorid.feature.call.ui.entity.CallOrigin
import com.soldetix.android.feature.analytics.AnalyticsFeatureCalls
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.country.picker.domain.models.Country
import com.soldetix.android.feature.dialpadnew.domain.ApplyClipboardNumberUseCase
import com.soldetix.android.feature.dialpadnew.domain.ApplyNewCountryToNumberUseCase
import com.soldetix.android.feature.dialpadnew.domain.ApplyNewValueToNumberUseCase
import com.soldetix.android.feature.dialpadnew.domain.GetContactsListByNumberUseCase
import com.soldetix.android.feature.dialpadnew.domain.GetCountryBlockInfoUseCase
import com.soldetix.android.feature.dialpadnew.domain.ParseClipboardPhoneUseCase
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import java.util.Locale
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Contact and country lookups wait until the number has stayed unchanged this long; the displayed
 * number itself is not delayed.
 */
private const val DEBOUNCE_MS = 350L

@Suppress("LongParameterList")
@OptIn(FlowPreview::class)
class DialpadViewModel(
    featureContacts: FeatureContacts,
    private val getCountryBlockInfoUseCase: GetCountryBlockInfoUseCase,
    private val getContactsListByNumberUseCase: GetContactsListByNumberUseCase,
    private val parseClipboardPhoneUseCase: ParseClipboardPhoneUseCase,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
    private val applyNewValueToNumberUseCase: ApplyNewValueToNumberUseCase,
    private val applyNewCountryToNumberUseCase: ApplyNewCountryToNumberUseCase,
    private val applyClipboardNumberUseCase: ApplyClipboardNumberUseCase,
    private val analyticsFeatureCalls: AnalyticsFeatureCalls,
) : ViewModel() {

    /**
     * Holds fields not derived from the number: the shake token, the clipboard suggestion and the
     * dialog info.
     */
    private val localState = MutableStateFlow(LocalState())
    /**
     * Every call path from the dialpad prepends "+" to this value.
     */
    val currentNumber = MutableStateFlow("")
    val currentNumberDebounced = currentNumber
        .map { it }
        .debounce(DEBOUNCE_MS)
    /**
     * Reruns the match whenever the debounced number or the contacts list emits. A null contacts
     * list is treated as empty.
     */
    val contactsBlockInfo = combine(
        currentNumberDebounced,
        featureContacts.contactsFlow,
    ) { newNumber, contacts ->
        getContactsListByNumberUseCase.invoke(newNumber, contacts.orEmpty())
    }
    /**
     * The flag flow's value is ignored. Its emissions only rerun the country lookup so that fresh
     * flag data is picked up.
     */
    val countryBlockInfo = combine(
        currentNumberDebounced,
        phoneNumberUtilsFeature.getCountryFlagUrlByIsoFlow(),
    ) { newNumber, _ ->
        getCountryBlockInfoUseCase.invoke(newNumber)
    }
    /**
     * combine emits only after all four sources have emitted once. Until then, including the first
     * debounce window, state keeps the empty initial value. Eagerly starts collection at creation,
     * even with no subscriber.
     */
    val state = combine(
        currentNumber,
        localState,
        contactsBlockInfo,
        countryBlockInfo,
    ) {
        // Parameter order must match the order of the combined sources.
        currentNumber: String,
        localState: LocalState,
        contactsInfo: List<DialpadUiState.ContactCardInfo>,
        countryInfo: DialpadUiState.CountryInfo?,
        ->
        DialpadUiState(
            countryInfo,
            currentNumber,
            localState.numberInputShakeToken,
            localState.clipboardPhone,
            contactsInfo,
            localState.isTheNumberCorrectDialogIsVisibleInfo,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = DialpadUiState()
    )

    /**
     * No replay and no buffer: an event emitted while nothing collects is lost, and emit suspends
     * until current collectors take it.
     */
    private val _sideEffect = MutableSharedFlow<DialpadUISideEffect>()
    val sideEffect = _sideEffect.asSharedFlow()

    init {
        viewModelScope.launch {
            featureContacts.updateContacts()
        }
        // drop(1) skips the current value delivered on subscription, so only later real changes
        // dismiss the popover.
        currentNumber
            .drop(1)
            .onEach {
                dismissClipboardPopover()
            }
            .launchIn(viewModelScope)
    }

    fun onCountryBlockClick() = viewModelScope.launch {
        dismissClipboardPopover()
        _sideEffect.emit(DialpadUISideEffect.OpenCountryPicker)
    }

    fun onCountryPicked(country: Country) {
        currentNumber.value = applyNewCountryToNumberUseCase.invoke(country, currentNumber.value)
    }

    /**
     * The use case decides the new value from the old value and the raw input. The guard skips
     * writes that would change nothing.
     */
    fun onNumberChange(number: String) {
        val newNumber = applyNewValueToNumberUseCase.invoke(currentNumber.value, number)
        if (newNumber != currentNumber.value) {
            currentNumber.value = newNumber
        }
    }

    fun onCallClick() = viewModelScope.launch {
        dismissClipboardPopover()
        // Because "+" is always added, a length below 2 means the number is empty. For example, ""
        // becomes "+" and shakes, while "1" becomes "+1" and proceeds.
        val maybePhone = "+${currentNumber.value}"
        if (maybePhone.length < 2) {
            // Bumping the token makes the state differ on every rejected attempt, even repeated
            // ones.
            localState.update { it.copy(numberInputShakeToken = it.numberInputShakeToken + 1) }
            return@launch
        }
        if (phoneNumberUtilsFeature.isValidWithoutConversion(maybePhone)) {
            _sideEffect.emit(DialpadUISideEffect.PlaceCall(maybePhone, CallOrigin.DIALPAD))
        } else {
            // The dialog's code and country name come from the device's default locale, not from
            // the number.
            val countryIso = Locale.getDefault().country
            analyticsFeatureCalls.callWrongNumberAlert(maybePhone)
            localState.update {
                it.copy(
                    isTheNumberCorrectDialogIsVisibleInfo = DialpadUiState.IsTheNumberCorrectDialogIsVisibleInfo(
                        phoneCode = phoneNumberUtilsFeature.getRegionCodeByIso(countryIso).orEmpty(),
                        countryName = phoneNumberUtilsFeature.getCountryDisplayNameByIso(countryIso),
                    )
                )
            }
        }
    }

    fun onIncorrectNumberDialogDismiss() {
        localState.update { it.copy(isTheNumberCorrectDialogIsVisibleInfo = null) }
    }

    /**
     * Places the call with the number unchanged, bypassing the validity check that failed.
     */
    fun onIncorrectNumberDialogConfirm() = viewModelScope.launch {
        val maybePhone = "+${currentNumber.value}"
        localState.update { it.copy(isTheNumberCorrectDialogIsVisibleInfo = null) }
        _sideEffect.emit(DialpadUISideEffect.PlaceCall(maybePhone, CallOrigin.DIALPAD))
    }

    fun onNumberInputTap(clipboardText: String?) {
        // Whatever the parser returns, including null, replaces the previous suggestion. A null
        // result leaves no popover.
        val maybeNumber = parseClipboardPhoneUseCase.invoke(clipboardText)
        localState.update { it.copy(clipboardPhone = maybeNumber) }
    }

    fun onClipboardPhoneClick(
        cursorPositionStart: Int,
        cursorPositionEnd: Int,
    ) {
        // Does nothing when no suggestion is shown.
        val clipboardPhone = localState.value.clipboardPhone ?: return
        analyticsFeatureCalls.dialpadPasted(clipboardPhone)
        // Merges the clipboard number into the current number over the selected range. The result
        // then goes through the same rule as typed input, and the resulting change dismisses the
        // popover.
        val newNumber = applyClipboardNumberUseCase.invoke(
            clipboardNumber = clipboardPhone,
            currentNumber = currentNumber.value,
            cursorPositionStart = cursorPositionStart,
            cursorPositionEnd = cursorPositionEnd,
        )
        currentNumber.value = applyNewValueToNumberUseCase.invoke(currentNumber.value, newNumber)
    }

    fun onContactClick(contact: DialpadUiState.ContactCardInfo) = viewModelScope.launch {
        dismissClipboardPopover()
        // The contact's number is emitted as stored, without the "+" prefix or validation.
        _sideEffect.emit(DialpadUISideEffect.PlaceCall(contact.number, CallOrigin.CONTACT))
    }

    fun dismissClipboardPopover() {
        // The guard avoids an update when the popover is already hidden.
        if (localState.value.clipboardPhone != null) {
            localState.update { it.copy(clipboardPhone = null) }
        }
    }
}
