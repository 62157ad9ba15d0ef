/*
 * Shows one order's details and turns the view model's one-off effects into navigation callbacks.
 * Koin builds the view model with orderId as its parameter. Its state flow picks between a loading
 * view and the details view, and its effects are collected only while the screen is at least
 * started.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.orderinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun OrderInfoScreen(
    orderId: String,
    onBackClick: () -> Unit,
    onNavigateToProviderSelection: (String, String?) -> Unit,
    onNavigateWithPreselectedProvider: (String, String?, String) -> Unit,
    model: OrderInfoViewModel = koinViewModel(parameters = { parametersOf(orderId) }),
) {
    val uiState by model.state.collectAsState()
    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current

    LaunchedEffect(sideEffect, lifecycleOwner) {
        // Collection stops when the lifecycle drops below STARTED and restarts on return, so
        // navigation effects are not fired while the screen is in the background.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { effect ->
                when (effect) {
                    is OrderInfoEffect.NavigateToProviderSelection -> {
                        onNavigateToProviderSelection(effect.number, effect.contactName)
                    }

                    is OrderInfoEffect.NavigateWithPreselectedProvider -> {
                        onNavigateWithPreselectedProvider(
                            effect.number,
                            effect.contactName,
                            effect.providerId,
                        )
                    }
                }
            }
        }
    }

    // isLoading starts as true in OrderInfoUiState, so the loading view shows until the view
    // model's state says otherwise.
    if (uiState.isLoading) {
        OrderInfoLoading()
    } else {
        // orderInfo may still be null here, and OrderInfo receives it as it is.
        OrderInfo(
            loading = false,
            orderDetails = uiState.orderInfo,
            onTopUpAgainClicked = model::onTopUpAgainClicked,
            onBackClick = onBackClick,
            flow = model.sideEffect,
        )
    }
}
