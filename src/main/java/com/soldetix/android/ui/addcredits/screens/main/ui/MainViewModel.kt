/*
 * Turns the add-credits flow's current navigation destination into title state for the main
 * screen. Callers push each destination through destinationChange, the private flow holds it, and
 * uiState maps it to a MainUIState with a title text and, for result and waiting screens, a false
 * second argument. Sharing starts eagerly in viewModelScope, so uiState has a value before
 * anything collects it.
 */
package com.soldetix.android.ui.addcredits.screens.main.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.ui.addcredits.impl.R
import com.soldetix.android.ui.addcredits.screens.main.navigation.Destination

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class MainViewModel : ViewModel() {

    /**
     * Starts on AddCredits with a null first argument and an empty string, so the first title is
     * the add-credits one.
     */
    private val destination = MutableStateFlow<Destination?>(initDestination())

    private fun initDestination(): Destination.AddCredits {
        return Destination.AddCredits(null, "")
    }

    /**
     * The initial value applies the same mapping to the same starting destination, so the first
     * state matches what the map step would produce.
     */
    val uiState: StateFlow<MainUIState> = destination
        .map(::destinationToUiState)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            destinationToUiState(initDestination())
        )

    /**
     * With no else branch, each new Destination subtype needs a case here or this expression will
     * not compile.
     */
    private fun destinationToUiState(destination: Destination?): MainUIState {
        return when (destination) {
            is Destination.AddCredits -> MainUIState(TextResource(R.string.addcredits_feature_title_addcredits))
            is Destination.OrderSummary -> MainUIState(TextResource(R.string.addcredits_feature_title_order_summary))
            Destination.PaymentMethods -> MainUIState(TextResource(R.string.addcredits_feature_title_payment_methods))
            is Destination.PaymentWeb -> MainUIState(TextResource(R.string.addcredits_feature_title_payment))
            Destination.Agreement -> MainUIState(TextResource(R.string.addcredits_feature_title_credentials_saving_agreement))
            is Destination.PaymentResultError,
            Destination.PaymentResultSuccess -> MainUIState(TextResource.EMPTY, false)

            // Null clears the title but keeps the MainUIState default for the second argument,
            // unlike the result and waiting screens.
            null -> MainUIState(TextResource.EMPTY)
            is Destination.PaymentInternal -> MainUIState(TextResource(R.string.addcredits_feature_title_payment))
            Destination.WaitingScreen -> MainUIState(TextResource.EMPTY, false)
        }
    }

    /**
     * MutableStateFlow ignores a value equal to the current one, so repeating a destination emits
     * no new state.
     */
    fun destinationChange(destination: Destination?) {
        this.destination.value = destination
    }
}
