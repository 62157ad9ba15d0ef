/*
 * Renders the new-message screen as a contact picker topped by a back-navigating title bar, and
 * passes the chosen number to the view model's onNumberChoose. The view model answers through two
 * flows. A side-effect flow, collected only while the lifecycle is at least STARTED, carries
 * ProceedWithPhoneNumber, which navigates to a chat through onGoToChat. A UI state flow supplies
 * flags that overlay a centered spinner and an SMS-unavailable dialog on the picker.
 */
package com.soldetix.android.sms.ui.screens.newmessage

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaInfoDialog
import com.soldetix.android.contact.picker.ContactPickerFeature
import com.soldetix.android.contact.picker.domain.models.ContactPickerParams
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.sms.impl.R
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun NewMessageScreen(
    onBackClick: () -> Unit,
    onGoToChat: (String) -> Unit,
    model: NewMessageViewModel = koinViewModel()
) {
    val sideEffect = model.sideEffect

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the flow and lifecycle owner, so collection restarts if either changes;
    // repeatOnLifecycle stops collecting below STARTED and resumes when the screen starts again.
    LaunchedEffect(sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { effect ->
                when (effect) {
                    is NewMessageUISideEffect.ProceedWithPhoneNumber -> onGoToChat(effect.number)
                }
            }
        }
    }

    // State collection also pauses below STARTED, and each new value recomposes the overlays
    // below.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Drawn first, so the spinner and dialog later in the Box sit on top of it; the picker's
        // second callback argument is ignored and only the number goes on.
        ContactPickerFeature.Component(
            ContactPickerParams.getDefault(CountriesSource.SMS),
            {
                YollaTopBar(
                    stringResource(R.string.sms_feature_title_new_message),
                    onBackClick = onBackClick
                )
            },
            { number, _ -> model.onNumberChoose(number) }
        )

        // The picker stays composed under the spinner.
        if (uiState.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }

        if (uiState.smsUnavailableDialogIsVisible) {
            // Dismissal only notifies the view model; the dialog stays until the state flag turns
            // false.
            YollaInfoDialog(
                title = stringResource(R.string.sms_feature_title_dialog_sms_unavailable),
                text = stringResource(R.string.sms_feature_text_dialog_sms_unavailable),
                onDismissRequest = model::onSmsUnavailableDialogDismiss
            )
        }
    }
}
