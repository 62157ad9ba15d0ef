/*
 * Shows the mobile top-up recipient picker. A contact picker with a top bar fills the screen, and
 * any number picked there is passed to the view model. The view model's state drives a centered
 * loading spinner and a "number not eligible" dialog. Its side-effect flow is mapped to the two
 * navigation callbacks. An optional initial number is sent to the view model once, as if picked
 * with no contact name.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.recipientselect

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaInfoDialog
import com.soldetix.android.contact.picker.ContactPickerFeature
import com.soldetix.android.contact.picker.domain.models.ContactPickerParams
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.mobile.top.up.R
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun RecipientSelectScreen(
    initialNumber: String? = null,
    viewModel: RecipientSelectViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
    onRecipientSelected: (phoneNumber: String, contactName: String?) -> Unit,
    onRecipientSelectedWithPreselectedProvider: (phoneNumber: String, contactName: String?, providerId: String) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    
    // Handle initial number if provided
    var initialNumberHandled by rememberSaveable { mutableStateOf(false) }
    // The flag is saveable, so it survives recreation. Without it, this effect would run again
    // whenever the screen re-enters composition and send the same number twice.
    LaunchedEffect(Unit) {
        // A null or blank initial number is ignored, and the flag stays false.
        if (!initialNumberHandled && !initialNumber.isNullOrBlank()) {
            initialNumberHandled = true
            viewModel.onPhoneNumberSelected(initialNumber, null)
        }
    }
    val sideEffect = viewModel.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(
        sideEffect,
        lifecycleOwner
    ) {
        // Effects are collected only while the lifecycle is at least STARTED, so navigation
        // callbacks don't fire in the background. Collection restarts on return, and a new
        // sideEffect or lifecycleOwner restarts the whole effect.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Any effect type other than the two navigation ones falls to the else branch and is
            // dropped.
            sideEffect.collect { effect ->
                when (effect) {
                    is RecipientSelectEffect.MoveToProviderSelection -> {
                        onRecipientSelected(effect.phoneNumber, effect.contactName)
                    }
                    is RecipientSelectEffect.NavigateWithPreselectedProvider -> {
                        onRecipientSelectedWithPreselectedProvider(
                            effect.phoneNumber,
                            effect.contactName,
                            effect.providerId
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The picker params are built again on every recomposition of this Box, with countries
        // taken from the PRICES source.
        val contactPickerParams = ContactPickerParams.getDefault(
            countriesSource = CountriesSource.PRICES
        )
        ContactPickerFeature.Component(
            params = contactPickerParams,
            content = {
                YollaTopBar(
                    title = stringResource(id = R.string.mobile_top_up_send_mobile_top_up),
                    onBackClick = onBackPressed
                )
            },
            onPhoneNumberSelected = viewModel::onPhoneNumberSelected,
        )
        // The spinner is drawn after the picker, so it sits on top of it, centered in the
        // full-size Box.
        if (state.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }

        // The dialog stays shown for as long as showNoProvidersDialog is true. Its text embeds
        // lastSelectedNumber, and dismissal is reported through onNoProvidersDialogDismiss.
        if (state.showNoProvidersDialog) {
            YollaInfoDialog(
                title = stringResource(id = R.string.mobile_top_up_top_up_unavailable),
                text = stringResource(
                    id = R.string.mobile_top_up_number_is_not_eligible,
                    state.lastSelectedNumber
                ),
                onDismissRequest = viewModel::onNoProvidersDialogDismiss,
            )
        }
    }
}
