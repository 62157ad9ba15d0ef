/*
 * Handles the pick of a recipient number. It logs a selection event tagged with the number's
 * region, then asks GetProviderPreselectionUseCase what should follow. A preselected provider
 * sends NavigateWithPreselectedProvider, providers with none preselected send
 * MoveToProviderSelection, and no providers logs an unavailable event and raises the dialog that
 * onNoProvidersDialogDismiss clears. Every branch clears isLoading. On an error only isLoading is
 * cleared, so no effect is sent and no dialog appears.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.recipientselect

import com.soldetix.android.feature.analytics.AnalyticsFeatureTopUp
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.mobile.top.up.domain.models.ProviderPreselectionResult
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetProviderPreselectionUseCase
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpViewModel
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature

class RecipientSelectViewModel(
    private val analyticsFeatureTopUp: AnalyticsFeatureTopUp,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
    private val getProviderPreselectionUseCase: GetProviderPreselectionUseCase
) : BaseTopUpViewModel<RecipientSelectScreenUiState, RecipientSelectEffect>(RecipientSelectScreenUiState()) {

    fun onPhoneNumberSelected(number: String, contact: Contact?) {
        launch(
            onError = {
                updateState { it.copy(isLoading = false) }
            }
        ) {
            // The selection event is logged before the lookup, so it is recorded even when the use
            // case fails.
            sendTopUpSelectedAnalytics(number)
            // lastSelectedNumber is stored before the lookup and stays set whichever branch
            // follows, including the error path.
            updateState { it.copy(isLoading = true, lastSelectedNumber = number) }
            
            // Check if we can preselect a provider using domain logic
            val preselectionResult = getProviderPreselectionUseCase(number)
            
            when (preselectionResult) {
                is ProviderPreselectionResult.HasPreselected -> {
                    // Provider already preselected, navigate directly
                    updateState { it.copy(isLoading = false) }
                    // contactName is null when no contact was passed, for example for a number
                    // typed in by hand.
                    sendEffect(
                        RecipientSelectEffect.NavigateWithPreselectedProvider(
                            phoneNumber = number,
                            contactName = contact?.name,
                            providerId = preselectionResult.providerId
                        )
                    )
                }
                
                ProviderPreselectionResult.NoPreselected -> {
                    // Need provider selection
                    updateState { it.copy(isLoading = false) }
                    sendEffect(
                        RecipientSelectEffect.MoveToProviderSelection(
                            phoneNumber = number,
                            contactName = contact?.name
                        )
                    )
                }
                
                // No navigation effect is sent here; the screen stays put until the dialog is
                // dismissed.
                ProviderPreselectionResult.NoProviders -> {
                    // No providers available
                    sendTopUpUnavailableAnalytics(number)
                    updateState { it.copy(isLoading = false, showNoProvidersDialog = true) }
                }
            }
        }
    }

    fun onNoProvidersDialogDismiss() {
        updateState { it.copy(showNoProvidersDialog = false) }
    }

    /**
     * Shared by both analytics events, so each reports the same region for one number.
     */
    private fun getPhoneRegionCode(phoneNumber: String): String {
        val phoneRegion = phoneNumberUtilsFeature.getPhone(phoneNumber)
        // A number that getPhone cannot resolve is reported with the region "Unknown".
        return phoneRegion?.regionCode ?: "Unknown"
    }

    private fun sendTopUpSelectedAnalytics(phoneNumber: String) {
        val countryCode = getPhoneRegionCode(phoneNumber)
        analyticsFeatureTopUp.mobileTopUpSelected(country = countryCode)
    }

    private fun sendTopUpUnavailableAnalytics(phoneNumber: String) {
        val countryCode = getPhoneRegionCode(phoneNumber)
        analyticsFeatureTopUp.mobileTopUpUnavailable(country = countryCode)
    }
}
