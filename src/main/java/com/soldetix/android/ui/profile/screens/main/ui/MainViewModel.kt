/*
 * Tracks which profile screen is showing and whether a server-maintenance dialog is open, and
 * turns both into one screen state. Each piece lives in its own MutableStateFlow, and `combine`
 * merges them into `uiState`, so a change to either one produces a new state. The dialog flag is
 * set to true through a callback given to `HttpErrorHandler` in `init`, and only
 * `onServerMaintenanceDialogDismiss` sets it back to false. `destinationChange` is the only method
 * that changes the destination, and it starts a user refresh when leaving the Phone screen.
 */
package com.soldetix.android.ui.profile.screens.main.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.HttpErrorHandler
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.profile.impl.R
import com.soldetix.android.ui.profile.screens.main.navigation.Destination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class MainViewModel(
    private val userFeature: UserFeature,
    httpErrorHandler: HttpErrorHandler,
) : ViewModel() {

    /**
     * Starts false; it becomes true only through the maintenance callback.
     */
    private val serverMaintenanceDialogIsVisible = MutableStateFlow(false)

    /**
     * Starts at Profile, the same value used for the seed of `uiState`, so the first state and the
     * first emission agree.
     */
    private val destination = MutableStateFlow<Destination>(initDestination())
    private fun initDestination(): Destination.Profile {
        return Destination.Profile
    }

    /**
     * Eagerly starts collecting when the view model is created, not when the UI subscribes; for
     * example, destination Phone with the flag set to true gives the Phone title with the dialog
     * flag true.
     */
    val uiState: StateFlow<MainUIState> =
        combine(destination, serverMaintenanceDialogIsVisible) { destination, serverMaintenanceDialogIsVisible ->
            destinationToUiState(destination)
                .copy(serverMaintenanceDialogIsVisible = serverMaintenanceDialogIsVisible)
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            destinationToUiState(initDestination())
        )

    /**
     * The `when` is a return expression with no else branch, so every Destination needs a branch
     * here; the plain branches compare against single objects, and the `is` branches match by
     * type.
     */
    private fun destinationToUiState(destination: Destination): MainUIState {
        return when (destination) {

            is Destination.Profile -> MainUIState(TextResource(R.string.profile_screen_title_profile))
            Destination.PaymentSettings -> MainUIState(TextResource(R.string.profile_screen_title_payment_settings))

            is Destination.Language -> MainUIState(TextResource(R.string.profile_screen_title_language))

            is Destination.Phone -> MainUIState(TextResource(R.string.profile_screen_title_phone))

            Destination.DeleteAccountEnterPhone -> MainUIState(
                TextResource(
                    R.string.profile_screen_title_delete_account
                )
            )

            Destination.DeleteAccountEnterPinCode -> MainUIState(
                TextResource(
                    R.string.profile_screen_title_enter_pin_code
                )
            )

            Destination.AddNewPhone -> MainUIState(
                TextResource(
                    R.string.profile_screen_title_add_new_phone
                )
            )

            is Destination.AddNewPhoneEnterVerificationCode -> MainUIState(
                TextResource(
                    R.string.profile_screen_title_add_new_phone_enter_verification_code
                )
            )

            // Shows an empty title and passes false as the second MainUIState argument, where most
            // other branches leave that argument at its default.
            Destination.PhoneNumberVerified -> MainUIState(
                TextResource(
                    ""
                ),
                false
            )

            Destination.EmailSentSuccessfully -> MainUIState(TextResource(""), false)

            is Destination.Notifications -> MainUIState(TextResource(R.string.profile_screen_title_notifications))

            is Destination.Email -> MainUIState(TextResource(R.string.profile_screen_title_email))

            is Destination.MyData -> MainUIState(TextResource(R.string.profile_screen_title_my_data))

            is Destination.Name -> MainUIState(TextResource(R.string.profile_screen_title_name))

            is Destination.LegalAndInfo -> MainUIState(TextResource(R.string.profile_legal_and_info))

            is Destination.PaymentMethodDetails -> MainUIState(
                TextResource(
                    text = destination.title
                )
            )

            is Destination.TopUpAmountSelection -> MainUIState(
                TextResource((R.string.payment_settings_profile_choose_amount))
            )
        }
    }

    init {
        // The handler keeps this lambda, and it writes to this view model's flow for as long as
        // the handler holds it.
        httpErrorHandler.setOnServerMaintenance {
            serverMaintenanceDialogIsVisible.value = true
        }
    }

    /**
     * The check reads the old destination before the assignment below, so the refresh runs on
     * every exit from Phone, including Phone to Phone.
     */
    fun destinationChange(destination: Destination) {
        // A bit crutchy way to update user data on Phone Page exit.
        if (this.destination.value == Destination.Phone) {
            // The launch does not wait for the refresh, so the new destination is shown right
            // away; cancelling the scope cancels the refresh.
            viewModelScope.launch {
                userFeature.forceRefresh()
            }
        }
        this.destination.value = destination
    }

    /**
     * Only hides the dialog; another maintenance callback shows it again.
     */
    fun onServerMaintenanceDialogDismiss() {
        this.serverMaintenanceDialogIsVisible.value = false
    }
}
