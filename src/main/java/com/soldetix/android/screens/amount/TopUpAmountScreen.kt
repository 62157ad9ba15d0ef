/*
 * Shows the top-up amount picker for one token. It gets a view model tied to tokenId, collects its
 * state so the list recomposes on each new emission, and sends every tapped option back to the
 * view model.
 */
package com.soldetix.android.screens.amount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.soldetix.android.base.BasePaymentSettingsScreen
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun TopUpAmountScreen(
    tokenId: String
) {
    // parametersOf hands tokenId to Koin's view model definition as its injected parameter.
    val viewModel: TopUpAmountViewModel = koinViewModel(
        parameters = { parametersOf(tokenId) }
    )

    val uiState by viewModel.state.collectAsState()

    BasePaymentSettingsScreen(
        viewModel = viewModel
    ) {
        // The shared payment-settings wrapper receives the same view model that handles the
        // selection.
        TopUpAmountView(
            topUpAmountList = uiState.uiList
        ) { selected ->
            viewModel.onTopUpAmountSelected(selected)
        }
    }
}
