/*
 * Shows the add-credits screen from the view model's state and handles the view model's one-off
 * side effects. State is collected with lifecycle awareness and passed to AddCreditsView, whose
 * product and satisfaction-guaranteed callbacks go straight to the view model. While the screen is
 * at least STARTED, side effects are collected: an error shows a snackbar whose retry action
 * refreshes the view model, and a product selection is passed on to the caller's
 * onProductSelected.
 */
package com.soldetix.android.ui.addcredits.screens.addcredits.ui

import androidx.compose.material3.SnackbarResult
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
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The ViewModel receives its parameters as source, friendNumber, awaitPromoBonus, which is not the
 * order they are declared here.
 */
@Composable
public fun AddCreditsScreen(
    friendNumber: String?,
    source: String?,
    onProductSelected: (String?, String) -> Unit,
    awaitPromoBonus: Boolean = false,
    viewModel: AddCreditsViewModel = koinViewModel { parametersOf(source, friendNumber, awaitPromoBonus) },
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    // Captured here because the error message is turned into text inside the coroutine below,
    // where composition locals cannot be read.
    val context = LocalContext.current
    // Read during composition because stringResource is composable and cannot be called from the
    // effect's coroutine.
    val retryString = stringResource(R.string.addcredits_feature_text_retry)
    AddCreditsView(
        state = state,
        onProductSelected = viewModel::onProductSelected,
        onSatisfactionGuaranteedClick = viewModel::onSatisfactionGuaranteedClicked,
        onSatisfactionGuaranteedClosed = viewModel::onSatisfactionGuaranteedClosed,
    )
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the flow and the lifecycle owner, so the collector is cancelled and restarted if
    // either one changes.
    LaunchedEffect(viewModel.sideEffect, lifecycleOwner) {
        // Collection is cancelled when the lifecycle drops below STARTED and starts again when it
        // returns, so side effects are not handled while the screen is in the background.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.sideEffect.onEach {
                when (it) {
                    is AddCreditsUISideEffect.ShowError -> {
                        val snackbarResult = snackbarHostState.showErrorSnackbar(
                            message = it.message.toString(context),
                            actionLabel = retryString
                        )
                        // Only a tap on the retry action reloads; a dismissed or timed-out
                        // snackbar does nothing.
                        if (snackbarResult == SnackbarResult.ActionPerformed) {
                            viewModel.refresh()
                        }
                    }

                    is AddCreditsUISideEffect.OnProductSelected -> {
                        // The friend number comes from the side effect, not from this screen's
                        // friendNumber parameter.
                        onProductSelected(it.friendNumber, it.productId)
                    }
                }
            }.collect()
        }
    }
}
