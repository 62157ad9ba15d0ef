/*
 * Shows the details of one saved payment method by wiring a Koin-provided view model to a
 * stateless view. Screen values come from the model's state flow. One-shot effects from its
 * side-effect flow either set local dialog flags or trigger back navigation. Each dialog's confirm
 * callback first hides the dialog and then calls the matching model action, so the user's choice
 * flows back into the model and can produce further effects.
 */
package com.soldetix.android.screens.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import com.soldetix.android.base.BasePaymentSettingsScreen
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel

@Composable
fun PaymentMethodDetailsScreen(
    onTopUpAmountClick: (id: String) -> Unit,
    onNavigateBack: () -> Unit,
) {
    val model = koinViewModel<PaymentMethodDetailsViewModel>()
    val context = LocalContext.current
    val uiState by model.state.collectAsState()
    val sideEffect = model.sideEffect

    // Dialog visibility lives in the composition, not in the model. remember keeps these flags
    // across recompositions, and the dismiss and confirm lambdas below are the only places that
    // set them back to false.
    var showDisableAutoTopUpDialog by remember { mutableStateOf(false) }
    var showDeleteSavedPaymentDialog by remember { mutableStateOf(false) }
    var showUnablePaymentMethodDialog by remember { mutableStateOf(false) }
    var unablePaymentMethodDialogTextResource by remember { mutableStateOf("") }

    // Keyed on Unit, so collection starts once when the screen enters the composition and is
    // cancelled when it leaves. collectLatest cancels handling of an effect if a newer one arrives
    // first.
    LaunchedEffect(Unit) {
        sideEffect.collectLatest { sideEffect ->
            when (sideEffect) {
                DetailsEffect.ShowDisableAutoTopUpDialog -> showDisableAutoTopUpDialog = true
                DetailsEffect.ShowDeleteSavedPaymentMethodDialog -> showDeleteSavedPaymentDialog = true
                is DetailsEffect.ShowUnablePaymentMethodDialog -> {
                    showUnablePaymentMethodDialog = true
                    // The message is turned into text with the current context when the effect
                    // arrives, so the view only receives a plain string.
                    unablePaymentMethodDialogTextResource = sideEffect.messageRes.toString(context)
                }

                DetailsEffect.NavigateBack -> onNavigateBack.invoke()
            }
        }
    }

    BasePaymentSettingsScreen(model) {
        DetailsScreenView(
            isTopUpSwitchEnabled = uiState.isAutoTopUpEnabled,
            topUpAmount = uiState.autoTopUpAmount,
            onTopUpSwitchChecked = { model.onAutoTopUpSwitched(it) },
            onTopUpAmountClick = { onTopUpAmountClick.invoke(model.tokenId) },
            onDeletePaymentMethodClick = { model.onDeletePaymentMethodClick() },
            showDisableAutoTopUpDialog = showDisableAutoTopUpDialog,
            onDisableAutoTopUpDialogDismiss = { showDisableAutoTopUpDialog = false },
            onDisableAutoTopUpDialogConfirm = {
                showDisableAutoTopUpDialog = false
                model.onDisableAutoTopUp()
            },
            showDeleteSavedPaymentMethodDialog = showDeleteSavedPaymentDialog,
            onDeleteSavedPaymentMethodDialogDismiss = { showDeleteSavedPaymentDialog = false },
            onDeleteSavedPaymentMethodDialogConfirm = {
                showDeleteSavedPaymentDialog = false
                model.onDeletePaymentMethodConfirmed()
            },
            showUnablePaymentDialog = showUnablePaymentMethodDialog,
            unablePaymentDialogText = unablePaymentMethodDialogTextResource,
            onUnablePaymentDialogDismiss = { showUnablePaymentMethodDialog = false },
            isAutoTopUpSupported = uiState.isAutoTopUpSupported
        )
    }
}
