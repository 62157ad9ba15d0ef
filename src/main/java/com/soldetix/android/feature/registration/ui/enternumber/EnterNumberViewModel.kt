/*
 * Runs the phone-number step of registration. Its private LocalState is combined with the country
 * picker's selected country into one UI state, and one-off navigation and permission requests go
 * out through a shared flow. Typed or device-read numbers pass through PhoneNumberInputHandler,
 * and the result may change the picker's country. A picker change in turn reformats the number,
 * and a flag stops that echo when the change came from the typed number. Confirming shows a
 * confirmation dialog, then an optional call-log permission dialog, and then runs the registration
 * use case, which ends in an error or a verification side effect.
 */
package com.soldetix.android.feature.registration.ui.enternumber

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.country.picker.CountryPickerFeature
import com.soldetix.android.feature.country.picker.domain.CountriesRepository
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.country.picker.domain.models.Country
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.registration.data.local.RegistrationLocalStorage
import com.soldetix.android.feature.registration.domain.PhoneNumberInputHandler
import com.soldetix.android.feature.registration.domain.constants.Constants
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.domain.usecase.RegisterWithNumberUseCase
import com.soldetix.android.feature.registration.domain.usecase.ShouldShowCallInterceptDialogUseCase
import com.soldetix.android.feature.registration.utils.DevicePhoneNumberReader
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EnterNumberViewModel(
    private val countryPickerFeature: CountryPickerFeature,
    private val countriesRepository: CountriesRepository,
    private val phoneNumberInputHandler: PhoneNumberInputHandler,
    private val shouldShowCallInterceptDialogUseCase: ShouldShowCallInterceptDialogUseCase,
    private val registerWithNumberUseCase: RegisterWithNumberUseCase,
    private val registrationLocalStorage: RegistrationLocalStorage,
    devicePhoneNumberReader: DevicePhoneNumberReader,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val analyticsFeatureRegistration: AnalyticsFeatureRegistration,
) : ViewModel() {

    /**
     * Holds every screen value except the country. Each change goes through update, so concurrent
     * copy calls apply atomically and do not overwrite each other.
     */
    private val localState = MutableStateFlow(LocalState())

    /**
     * Stays empty until the repository call in init succeeds. While it is empty,
     * syncSelectedCountry never finds a parsed country, so typing cannot switch the picker to a
     * new country.
     */
    private var countries: List<Country> = emptyList()

    /**
     * Started eagerly, so the combined value exists before any collector attaches. Flag and
     * country name are null whenever the picker has no selection.
     */
    val state: StateFlow<EnterNumberUiState> = combine(
        localState,
        countryPickerFeature.selectedCountry,
    ) { localState, selectedCountry ->
        EnterNumberUiState(
            isLoading = localState.isLoading,
            flag = selectedCountry?.flag,
            countryName = selectedCountry?.let { TextResource(it.name) },
            numberInfo = localState.numberInfo,
            isInvalidNumber = localState.isInvalidNumber,
            numberInputShakeToken = localState.numberInputShakeToken,
            allowToAutomaticallyFillNumberDialogIsVisible = localState.allowToAutomaticallyFillNumberDialogIsVisible,
            allowToAccessCallLogDialogIsVisible = localState.allowCallInterceptDialogIsVisible,
            numberConfirmationDialogIsVisible = localState.numberConfirmationDialogIsVisible,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = EnterNumberUiState(),
    )

    /**
     * Has no replay and no buffer, so an effect emitted while the UI is not collecting is dropped
     * rather than delivered later.
     */
    private val _sideEffect = MutableSharedFlow<EnterNumberUISideEffect>()
    val sideEffect: SharedFlow<EnterNumberUISideEffect> = _sideEffect.asSharedFlow()

    private var previousSelectedCountry: Country? = null

    // Set while the country is changed from the typed number, so the selected-country collector skips that update
    private var suppressCountryReaction = false

    init {
        // The autofill offer needs all three conditions: the legacy setting allows it, the reader
        // lacks permission, and no earlier decline was stored.
        val shouldRequestPhoneNumber = legacySettingsFeature.usePhoneAutofillInRegistration() &&
                !devicePhoneNumberReader.hasPermission() &&
                !registrationLocalStorage.isPhoneNumberAutofillDeclined()
        if (shouldRequestPhoneNumber) {
            localState.update { it.copy(allowToAutomaticallyFillNumberDialogIsVisible = true) }
        }
        viewModelScope.launch {
            // On Result.Error nothing happens, so countries stays empty and the handler never
            // receives a list.
            when (val result = getWithError { countriesRepository.getCountries(CountriesSource.REGISTRATION) }) {
                is Result.Success -> {
                    countries = result.result
                    phoneNumberInputHandler.setCountries(countries)
                }

                is Result.Error -> {}
            }
        }
        viewModelScope.launch {
            countryPickerFeature.selectedCountry.collect { selectedCountry ->
                if (suppressCountryReaction) {
                    suppressCountryReaction = false
                    previousSelectedCountry = selectedCountry
                    return@collect
                }
                // A real picker change reformats the current number for the new country's ISO and
                // calling code. A cleared selection (null) leaves the number as it is.
                if (selectedCountry != null) {
                    localState.update {
                        it.copy(
                            numberInfo = phoneNumberInputHandler.applySelectedCountry(
                                current = it.numberInfo,
                                newCountryIso = selectedCountry.id,
                                newCountryCode = selectedCountry.code,
                            ),
                        )
                    }
                }
                previousSelectedCountry = selectedCountry
            }
        }
    }

    fun onAllowToAutomaticallyFillNumberDialogConfirm(phoneNumberHintIsAvailable: Boolean) {
        viewModelScope.launch {
            // The dialog is hidden before the effect is sent. Hint availability then chooses
            // between the system picker and a permission request.
            localState.update { it.copy(allowToAutomaticallyFillNumberDialogIsVisible = false) }
            _sideEffect.emit(
                if (phoneNumberHintIsAvailable) {
                    EnterNumberUISideEffect.ShowSystemNumberPicker
                } else {
                    EnterNumberUISideEffect.RequestPhoneNumberPermission
                },
            )
        }
    }

    fun onAllowToAutomaticallyFillNumberDialogCancel() {
        // The stored decline makes the init check false on later visits, so the offer is not shown
        // again.
        registrationLocalStorage.setPhoneNumberAutofillDeclined()
        localState.update { it.copy(allowToAutomaticallyFillNumberDialogIsVisible = false) }
    }

    fun onPhoneNumberReadFromDevice(number: String?) {
        // A null or blank number from the device is ignored, and the current input stays
        // unchanged.
        if (number.isNullOrBlank()) return
        val currentFeatureCountry = countryPickerFeature.selectedCountry.value
        val processedInput = phoneNumberInputHandler.processInput(
            rawInput = number,
            selectedCountryIso = currentFeatureCountry?.id,
            selectedCountryCode = currentFeatureCountry?.code,
        )
        applyProcessedInput(processedInput)
    }

    fun onReadNumberPermissionDeclined() {
        registrationLocalStorage.setPhoneNumberAutofillDeclined()
    }

    fun onNumberChange(value: String) {
        val currentFeatureCountry = countryPickerFeature.selectedCountry.value
        // Parsed against the picker's current country, the same way as device input. The result
        // may move the picker and replaces numberInfo.
        val processedInput = phoneNumberInputHandler.processInput(
            rawInput = value,
            selectedCountryIso = currentFeatureCountry?.id,
            selectedCountryCode = currentFeatureCountry?.code,
        )
        applyProcessedInput(processedInput)
    }

    fun onConfirmClick() {
        val phoneNumber = localState.value.numberInfo.fullNumber
        // One character is subtracted before the check, so a fullNumber of 11 characters counts as
        // 10 when compared with Constants.MIN_NUMBER_LENGTH.
        val phoneNumberLength = phoneNumber.length - 1
        val selectedCountry = countryPickerFeature.selectedCountry.value
        if (phoneNumberLength < Constants.MIN_NUMBER_LENGTH) {
            analyticsFeatureRegistration.phoneEnteredInvalid(
                country = selectedCountry?.id.orEmpty(),
                phone = phoneNumber,
            )
            localState.update {
                it.copy(
                    isInvalidNumber = true,
                    numberInputShakeToken = it.numberInputShakeToken + 1,
                )
            }
        } else {
            localState.update {
                it.copy(
                    isInvalidNumber = false,
                    numberConfirmationDialogIsVisible = true,
                )
            }
        }
    }

    fun onNumberConfirmationDialogCancel() {
        localState.update { it.copy(numberConfirmationDialogIsVisible = false) }
    }

    fun onNumberConfirmedFromDialog(): Job = viewModelScope.launch {
        localState.update { it.copy(numberConfirmationDialogIsVisible = false) }
        // The use case decides whether the call-log dialog comes first. Otherwise registration
        // starts right away.
        if (shouldShowCallInterceptDialogUseCase()) {
            localState.update { it.copy(allowCallInterceptDialogIsVisible = true) }
        } else {
            goToNumberVerification()
        }
    }

    fun onAllowToAccessCallLogDataDialogDismiss() {
        localState.update { it.copy(allowCallInterceptDialogIsVisible = false) }
    }

    fun onAllowToAccessCallLogDataDialogConfirm(): Job = viewModelScope.launch {
        localState.update { it.copy(allowCallInterceptDialogIsVisible = false) }
        // Registration does not continue here. It continues in onCallInterceptPermissionResult
        // once the UI reports back.
        _sideEffect.emit(EnterNumberUISideEffect.RequestCallInterceptPermissions)
    }

    fun onCallInterceptPermissionResult(): Job = viewModelScope.launch {
        // The request is recorded whatever the outcome, and registration continues in either case.
        registrationLocalStorage.setCallInterceptPermissionRequested()
        goToNumberVerification()
    }

    private fun applyProcessedInput(processedInput: PhoneNumberInputHandler.ProcessResult) {
        // The picker is synced before numberInfo is stored. Any edit also clears the
        // invalid-number flag.
        syncSelectedCountry(processedInput)
        localState.update {
            it.copy(
                numberInfo = processedInput.numberInfo,
                isInvalidNumber = false,
            )
        }
    }

    private fun syncSelectedCountry(processedInput: PhoneNumberInputHandler.ProcessResult) {
        val currentFeatureCountry = countryPickerFeature.selectedCountry.value
        // The handler's regionIso is matched by id against the loaded countries. The result is
        // null when there is no region or it is not in the list.
        val parsedCountry = processedInput.regionIso?.let { regionIso ->
            countries.firstOrNull { it.id == regionIso }
        }
        val fullNumber = processedInput.numberInfo.fullNumber

        // The flag is set first and cleared again in each branch that makes no picker change. It
        // stays set only when clearSelectedCountry or onCountryChanged runs, so the resulting
        // emission is skipped instead of reformatting the number a second time.
        suppressCountryReaction = true
        when {
            // An empty number clears the picker, and so does an invalid calling code in the branch
            // below. Nothing is cleared when no country is selected.
            fullNumber.isBlank() -> {
                if (currentFeatureCountry != null) {
                    countryPickerFeature.clearSelectedCountry()
                } else {
                    suppressCountryReaction = false
                }
            }

            !processedInput.isCallingCodeValid -> {
                if (currentFeatureCountry != null) {
                    countryPickerFeature.clearSelectedCountry()
                } else {
                    suppressCountryReaction = false
                }
            }

            // Switches the picker only to a different known country. Typing that keeps the same
            // country falls through to else with no picker change.
            parsedCountry != null && parsedCountry != currentFeatureCountry -> {
                countryPickerFeature.onCountryChanged(parsedCountry)
            }

            else -> {
                suppressCountryReaction = false
            }
        }
    }

    private suspend fun goToNumberVerification() {
        // The number is read from state at call time, so it is whatever numberInfo holds when
        // verification starts.
        val phoneNumber = localState.value.numberInfo.fullNumber
        val verificationType = VerificationType.default

        // isLoading stays true for the whole use-case call and is reset before either result is
        // handled.
        localState.update { it.copy(isLoading = true) }
        val registrationResult = registerWithNumberUseCase(phoneNumber, verificationType)
        localState.update { it.copy(isLoading = false) }

        when (registrationResult) {
            is Result.Error -> {
                // An error keeps the user on this screen with the returned message. Success passes
                // the same number and verification type on to the next step.
                _sideEffect.emit(EnterNumberUISideEffect.ShowError(registrationResult.message))
            }

            is Result.Success -> {
                _sideEffect.emit(EnterNumberUISideEffect.GoToNumberVerification(phoneNumber, verificationType))
            }
        }
    }
}
