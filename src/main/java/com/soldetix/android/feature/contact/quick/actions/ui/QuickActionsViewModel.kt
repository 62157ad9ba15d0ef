/*
 * Drives a contact quick-actions screen. Refresh loads contact details, subscription, balance and
 * top-up provider data for one number in parallel, publishing a partial state first and a complete
 * state once every result has arrived. UI state is held in one StateFlow, while one-shot events
 * such as placing a call or opening a subscription go through a buffered channel. A call first
 * checks the number, and if the check fails a confirmation dialog appears whose confirm handler
 * places the call without checking again. The call handlers read the number from the current
 * state, so they rely on refresh having stored it.
 */
package com.soldetix.android.feature.contact.quick.actions.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.analytics.AnalyticsFeatureCalls
import com.soldetix.android.feature.contact.quick.actions.domain.entity.SubscriptionInfo
import com.soldetix.android.feature.contact.quick.actions.domain.usecase.GetBalanceInfoUseCase
import com.soldetix.android.feature.contact.quick.actions.domain.usecase.GetQuickActionsListUseCase
import com.soldetix.android.feature.contact.quick.actions.domain.usecase.GetSubscriptionInfoUseCase
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetProviderPreselectionUseCase
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

internal class QuickActionsViewModel(
    private val featureContacts: FeatureContacts,
    private val getQuickActionsListUseCase: GetQuickActionsListUseCase,
    private val getBalanceInfoUseCase: GetBalanceInfoUseCase,
    private val getSubscriptionInfoUseCase: GetSubscriptionInfoUseCase,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
    private val getProviderPreselectionUseCase: GetProviderPreselectionUseCase,
    private val analyticsFeatureCalls: AnalyticsFeatureCalls,
) : ViewModel() {

    private val _state: MutableStateFlow<QuickActionsUIState> = MutableStateFlow(QuickActionsUIState())
    val state: StateFlow<QuickActionsUIState> = _state.asStateFlow()

    /**
     * The buffered channel keeps events sent while nothing is collecting, and receiveAsFlow hands
     * each event to a single collector, unlike the state flow, which replays its latest value.
     */
    private val _sideEffect: Channel<QuickActionsUISideEffect> = Channel(Channel.BUFFERED)
    val sideEffect: Flow<QuickActionsUISideEffect> = _sideEffect.receiveAsFlow()

    /**
     * Holds the latest refresh so a newer call can cancel an older one that is still loading;
     * otherwise a slow earlier load could overwrite state with results for a different number.
     */
    private var refreshJob: Job? = null

    fun onSubscribeNowClick(
        subscriptionInfo: SubscriptionInfo,
    ) = viewModelScope.launch {
        // isActive is true only for SubscriptionInfo.Active; every other subscription kind is sent
        // as inactive.
        _sideEffect.send(
            QuickActionsUISideEffect.OnSubscribeNowClick(
                country = subscriptionInfo.country,
                subscriptionId = subscriptionInfo.subscription.id,
                isActive = subscriptionInfo is SubscriptionInfo.Active,
            )
        )
    }

    fun onCallClick(
        isA2aCall: Boolean,
    ) = viewModelScope.launch {
        // The number comes from state written by refresh; before any refresh it is the default
        // QuickActionsUIState value.
        val number = _state.value.number

        // validate the number before placing the call, otherwise ask the user to confirm it
        val phoneNumber = number
        val valid = phoneNumberUtilsFeature.isValidWithoutConversion(phoneNumber)
        if (valid) {
            _sideEffect.send(
                QuickActionsUISideEffect.PlaceCall(
                    number = number,
                    isA2aCall = isA2aCall,
                )
            )
        } else {
            // The wrong-number analytics event is recorded before the dialog is shown.
            analyticsFeatureCalls.callWrongNumberAlert(number)
            _state.update { currentState ->
                val isTheNumberCorrectDialogIsVisibleInfo = buildIncorrectNumberDialogInfo(isA2aCall)
                currentState.copy(
                    isTheNumberCorrectDialogIsVisibleInfo = isTheNumberCorrectDialogIsVisibleInfo,
                )
            }
        }
    }

    fun onIncorrectNumberDialogDismiss() {
        _state.update { currentState ->
            currentState.copy(isTheNumberCorrectDialogIsVisibleInfo = null)
        }
    }

    fun onIncorrectNumberDialogConfirm(
        dialogInfo: QuickActionsUIState.IsTheNumberCorrectDialogIsVisibleInfo,
    ) = viewModelScope.launch {
        // Confirming places the call with the stored number as it is, with no second validity
        // check.
        val number = _state.value.number
        _state.update { currentState ->
            currentState.copy(isTheNumberCorrectDialogIsVisibleInfo = null)
        }
        _sideEffect.send(
            QuickActionsUISideEffect.PlaceCall(
                number = number,
                isA2aCall = dialogInfo.isA2aCall,
            )
        )
    }

    fun refresh(
        contactId: Long,
        number: String,
    ) = viewModelScope.launch {
        // Default actions appear at once, with the loading flag set, so the screen has content
        // while the slower data loads.
        _state.update { currentState ->
            currentState.copy(
                isLoading = true,
                actions = getQuickActionsListUseCase.getDefaultActions(),
            )
        }

        // start loading before we actually need the result
        val updateContactsDeferred = async { featureContacts.updatePhonesFeaturesForPhone(phone = number) }
        val subscriptionInfoDeferred = async { getSubscriptionInfoUseCase(number = number) }
        val balanceInfoDeferred = async { getBalanceInfoUseCase(number = number) }
        val getMobileTopupProvidersDeferred = async { getProviderPreselectionUseCase(phoneNumber = number) }

        // apply known contact values before the rest is loaded
        val possiblyOutdatedContact = featureContacts.contactsFlow.first()?.firstOrNull { it.id == contactId }
        // The first contact lookup may predate the phone-features update, so only avatar, name and
        // number are applied here as a preview.
        _state.update { currentState ->
            currentState.copy(
                avatar = possiblyOutdatedContact?.avatar,
                avatarText = possiblyOutdatedContact?.avatarText,
                name = possiblyOutdatedContact?.name,
                number = number,
            )
        }
        // All four loads are awaited before the final state is built; the contact update has no
        // result but is awaited so the second contacts read below runs only after it finishes.
        val balanceInfo = balanceInfoDeferred.await()
        updateContactsDeferred.await()
        val subscriptionInfo = subscriptionInfoDeferred.await()
        val mobileTopupProviders = getMobileTopupProvidersDeferred.await()

        // apply the rest params
        val updatedContact = featureContacts.contactsFlow.first()?.firstOrNull { it.id == contactId }
        // Both numbers go through leaveOnlyDigits before comparison, so a stored entry can match
        // even when its formatting differs from the refreshed number.
        val updatedPhone = updatedContact?.phoneNumbers?.firstOrNull { it.number.leaveOnlyDigits() == number.leaveOnlyDigits() }
        val isYollaUser = isYollaUser(number = number, knownContactPhoneNumber = updatedPhone)
        val actions = getQuickActionsListUseCase.getActions(
            isYollaUser = isYollaUser,
            number = number,
            contactName = updatedContact?.name,
            mobileTopupProviders = mobileTopupProviders,
        )
        // The state is replaced rather than copied, keeping only the dialog info so a dialog that
        // is already open survives the refresh. Balance is shown unless the subscription is Active
        // without lowMin; for example, Active with lowMin false gives a null balanceInfo.
        _state.value = QuickActionsUIState(
            isLoading = false,
            avatar = updatedContact?.avatar,
            avatarText = updatedContact?.avatarText,
            name = updatedContact?.name,
            number = number,
            actions = actions,
            balanceInfo = balanceInfo.takeIf { subscriptionInfo !is SubscriptionInfo.Active || subscriptionInfo.lowMin },
            subscriptionInfo = subscriptionInfo,
            isTheNumberCorrectDialogIsVisibleInfo = _state.value.isTheNumberCorrectDialogIsVisibleInfo,
        )
    }.also { job ->
        refreshJob?.cancel()
        // This runs as soon as launch returns the new job, so the previous refresh is cancelled
        // right away and the new job becomes the one a later call will cancel.
        refreshJob = job
    }

    /**
     * Checks the contact's matching phone entry first, then falls back to the phone-features list
     * matched on digits; the result is false when neither source marks the number, including when
     * knownContactPhoneNumber is null.
     */
    private suspend fun isYollaUser(
        number: String,
        knownContactPhoneNumber: Contact.PhoneNumber?,
    ): Boolean {
        if (knownContactPhoneNumber?.isYollaUser() == true) return true

        val phoneFeatures = featureContacts.phonesFeaturesFlow.first()
        return phoneFeatures.any { it.phone.leaveOnlyDigits() == number.leaveOnlyDigits() && it.isYollaUser() }
    }

    private fun buildIncorrectNumberDialogInfo(
        isA2aCall: Boolean,
    ): QuickActionsUIState.IsTheNumberCorrectDialogIsVisibleInfo {
        // The suggested calling code comes from the device's default locale country, not from the
        // number itself; when no region code is found the phone code is left blank.
        val country = Locale.getDefault().country
        val callingCode = phoneNumberUtilsFeature.getRegionCodeByIso(iso = country) ?: ""
        val countryName = phoneNumberUtilsFeature.getCountryDisplayNameByIso(countryIso = country)
        return QuickActionsUIState.IsTheNumberCorrectDialogIsVisibleInfo(
            phoneCode = callingCode,
            countryName = countryName,
            isA2aCall = isA2aCall,
        )
    }

}
