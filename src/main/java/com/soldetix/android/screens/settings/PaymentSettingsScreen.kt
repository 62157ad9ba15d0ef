/*
 * Connects PaymentSettingsView to a view model obtained from Koin. Inside
 * BasePaymentSettingsScreen's content, the view model's state is collected with lifecycle
 * awareness. Clicks go either to the view model or to the caller's navigation callbacks.
 */
package com.soldetix.android.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.soldetix.android.base.BasePaymentSettingsScreen

@Composable
fun PaymentSettingsScreen(
    onCardClick: (cardKey: String) -> Unit,
    onCredentialsClick: (contract: String, vendor: String) -> Unit,
) {
    val viewModel: PaymentSettingsViewModel = koinViewModel()

    BasePaymentSettingsScreen(viewModel = viewModel) {
        // Collection pauses while the lifecycle is below STARTED.
        val uiState by viewModel
            .state
            .collectAsStateWithLifecycle()

        // A card click saves the card first, then passes only its title to the caller.
        PaymentSettingsView(
            paymentMethods = uiState.cards,
            isLoading = uiState.isLoading,
            onCardClick = { card, title ->
                viewModel.saveCard(card)
                onCardClick(title)
            },
            onProceedToPaymentProcessClick = viewModel::navigateToAddCredits,
            onCredentialsClick = onCredentialsClick
        )
    }
}
