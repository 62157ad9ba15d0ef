/*
 * Renders the payment-methods screen from the view model's state flow and sends method and confirm
 * clicks back to the view model. One-off events arrive on a separate side-effect stream. Errors
 * become a snackbar with a retry action label, and NavigateBack calls the caller's callback. The
 * view model defaults to a Koin-provided instance, so callers only have to supply onNavigateBack.
 */
package com.soldetix.android.ui.addcredits.screens.paymentmethods.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.ui.addcredits.impl.R
import com.soldetix.android.ui.addcredits.screens.main.ui.LocalSnackbarHostState
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PaymentMethodsScreen(
    model: PaymentMethodsViewModel = koinViewModel(),
    onNavigateBack: () -> Unit,
) {

    val uiState by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    val context = LocalContext.current
    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the coroutine below.
    val errorActionString = stringResource(R.string.addcredits_feature_text_retry)

    PaymentMethodsView(
        state = uiState,
        onMethodClicked = model::onMethodClicked,
        onConfirmButtonClick = model::onConfirmClick,
    )

    val sideEffects = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collect side effects only while the screen is at least STARTED
    LaunchedEffect(sideEffects, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffects.collect { sideEffect ->
                when (sideEffect) {
                    is PaymentMethodsUISideEffect.ShowError -> {
                        snackbarHostState.showErrorSnackbar(
                            message = sideEffect.message.toString(context = context),
                            actionLabel = errorActionString,
                        )
                    }

                    is PaymentMethodsUISideEffect.NavigateBack -> onNavigateBack()
                }
            }
        }
    }
}
