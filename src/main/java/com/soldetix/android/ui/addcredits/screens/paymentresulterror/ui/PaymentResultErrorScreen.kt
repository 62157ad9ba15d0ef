/*
 * Connects the payment error view to its Koin view model. The destination argument resolves the
 * model, and the model's UI state flow feeds the view. Every user action goes straight to the
 * caller's callbacks.
 */
package com.soldetix.android.ui.addcredits.screens.paymentresulterror.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.android.ui.addcredits.screens.main.navigation.Destination
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun PaymentResultErrorScreen(
    argHolder: Destination.PaymentResultError,
    model: PaymentResultErrorViewModel = koinViewModel<PaymentResultErrorViewModel> { parametersOf(argHolder) },
    onTryAgainClick: () -> Unit,
    onContactSupportClick: () -> Unit,
    onBackPress: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // view.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    PaymentResultErrorView(
        state = uiState,
        onTryAgainClick = onTryAgainClick,
        onContactSupportClick = onContactSupportClick,
        onBackPress = onBackPress,
    )
}
