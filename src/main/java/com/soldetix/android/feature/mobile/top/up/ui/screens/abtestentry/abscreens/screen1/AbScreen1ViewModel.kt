/*
 * Loads matched frequent contacts once when created, then turns each contact tap into a provider
 * lookup whose result becomes a navigation effect or the unavailable-top-up dialog. State changes
 * go through updateState and one-shot navigation through sendEffect, both inherited from
 * BaseTopUpViewModel. isContactLoading is set before the lookup and cleared on every result branch
 * and in onError, so it does not stay set once a lookup ends.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1

import com.soldetix.android.feature.mobile.top.up.domain.models.AbTestContactModel
import com.soldetix.android.feature.mobile.top.up.domain.models.ProviderPreselectionResult
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetProviderPreselectionUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.MatchContactsWithFrequentNumbersUseCase
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpViewModel

class AbScreen1ViewModel(
	private val matchContactsWithFrequentNumbersUseCase: MatchContactsWithFrequentNumbersUseCase,
	private val getProviderPreselectionUseCase: GetProviderPreselectionUseCase
) : BaseTopUpViewModel<AbScreen1State, AbScreen1SideEffect>(AbScreen1State()) {

	init {
		launch {
			// The 1000 is passed to the use case as is; the returned list replaces the empty
			// default and ends the initial loading state.
			val contactList = matchContactsWithFrequentNumbersUseCase(1000)
			updateState { it.copy(isLoading = false, recentContactsList = contactList) }
		}
	}

	fun onContactClicked(contact: AbTestContactModel) {
		launch(
			onError = {
				updateState { it.copy(isContactLoading = false) }
			}
		) {
			// lastSelectedNumber is stored before the lookup, so it still holds the tapped number
			// if the lookup fails.
			updateState { it.copy(isContactLoading = true, lastSelectedNumber = contact.number) }
			val result = getProviderPreselectionUseCase(contact.number)
			when (result) {
				is ProviderPreselectionResult.HasPreselected -> {
					updateState { it.copy(isContactLoading = false) }
					sendEffect(AbScreen1SideEffect.NavigateWithPreselectedProvider(contact.number, result.providerId, contact.name))
				}
				ProviderPreselectionResult.NoPreselected -> {
					updateState { it.copy(isContactLoading = false) }
					sendEffect(AbScreen1SideEffect.NavigateToProviderSelection(contact.number, contact.name))
				}
				// NoProviders sends no effect; the dialog flag stays set until
				// onTopUpUnavailableDialogDismiss clears it.
				ProviderPreselectionResult.NoProviders -> updateState { it.copy(showUnavailableTopUp = true, isContactLoading = false) }
			}
		}
	}

	fun onTopUpUnavailableDialogDismiss() {
		updateState { it.copy(showUnavailableTopUp = false) }
	}

    fun onSendMobileTopClicked() {
        sendEffect(AbScreen1SideEffect.GoToAllContacts)
    }
}
