/*
 * Draws the payment-waiting view from the view model's state and turns its one-off side effects
 * into the caller's navigation callbacks. State is collected with lifecycle awareness. Side
 * effects are collected separately, and after each error or success callback the view model is
 * told the result was handled.
 */
package com.soldetix.android.ui.addcredits.screens.paymentresultwaiting.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PaymentResultWaitingScreen(
    onErrorPurchase: (String) -> Unit,
    onSuccessPurchase: () -> Unit,
    onExitProcess: () -> Unit,
    viewModel: PaymentResultWaitingViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    PaymentResultWaitingView(
        state,
        onExitProcess,
    )

    val sideEffect = viewModel.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(key1 = sideEffect, key2 = lifecycleOwner) {
        // Collection runs only while the lifecycle is at least STARTED and restarts on return, so
        // callbacks never run while the screen is in the background.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { sideEffect ->
                when (sideEffect) {
                    is PaymentResultWaitingSideEffect.OnErrorPayment -> {
                        onErrorPurchase.invoke(sideEffect.message)
                        // Called right after the callback, in both branches.
                        viewModel.onPurchaseResultHandled()
                    }
                    is PaymentResultWaitingSideEffect.OnSuccessPayment -> {
                        onSuccessPurchase.invoke()
                        viewModel.onPurchaseResultHandled()
                    }
                }
            }
        }
    }
}
