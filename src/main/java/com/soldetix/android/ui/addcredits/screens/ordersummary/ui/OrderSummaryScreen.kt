/*
 * Connects the order summary screen to its view model. It renders the collected UI state through
 * OrderSummaryView and forwards user actions either to the model or to the caller's callbacks. It
 * also reacts to one-off side effects. Errors become a snackbar with a retry label. Web payments
 * and waiting for a purchase result are handed to navigation callbacks. Google Play purchases are
 * launched through the injected use case, using the Activity found by unwrapping the Compose
 * context.
 */
package com.soldetix.android.ui.addcredits.screens.ordersummary.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.android.base.ui.compose.collectInLaunchedEffect
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.ui.addcredits.domain.entity.CreatePaymentResult
import com.soldetix.android.ui.addcredits.domain.usecase.PayViaGooglePlayBillingUseCase
import com.soldetix.android.ui.addcredits.impl.R
import com.soldetix.android.ui.addcredits.screens.main.ui.LocalSnackbarHostState
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun OrderSummaryScreen(
    productId: String,
    friendNumber: String? = null,
    model: OrderSummaryViewModel = koinViewModel {
        // productId and friendNumber are passed as Koin parameters, so the view model is built for
        // this specific order and recipient.
        parametersOf(productId, friendNumber)
    },
    payViaGooglePlayBillingUseCase: PayViaGooglePlayBillingUseCase = koinInject(),
    onPaymentMethodClick: () -> Unit,
    onAgreementClick: () -> Unit,
    onGoToPaymentWeb: (
        createPaymentResult: CreatePaymentResult,
        gateway: String,
        amount: Double
    ) -> Unit,
    onPurchaseResultWaiting: () -> Unit,
) {
    // The state is collected only while the lifecycle is at least started, so the view does not
    // recompose while the screen is in the background.
    val state by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current

    val context = LocalContext.current
    // This is resolved during composition so that the side-effect handler can pass a plain string
    // to the snackbar.
    val retryString = stringResource(R.string.addcredits_feature_text_retry)
    OrderSummaryView(
        state = state,
        onAutoTopupChange = model::onAutoTopupChange,
        onPaymentMethodClick = onPaymentMethodClick,
        onPayButtonClick = { model.onPayButtonClick() },
        onAgreementClick = onAgreementClick,
    )

    model.sideEffect.collectInLaunchedEffect {
        when (it) {
            is OrderSummaryUISideEffect.ShowError -> {
                snackbarHostState.showErrorSnackbar(it.message.toString(context), retryString)
            }

            is OrderSummaryUISideEffect.GoToPaymentWeb -> {
                onGoToPaymentWeb(
                    it.createPaymentResult,
                    it.gateway,
                    it.amount,
                )
            }

            is OrderSummaryUISideEffect.LaunchGooglePlayBilling -> {
                // Billing needs an Activity rather than any Context, so the composition's context
                // is unwrapped first.
                payViaGooglePlayBillingUseCase.launchPurchase(
                    productDetails = it.productDetails,
                    obfuscatedAccountId = it.obfuscatedAccountId,
                    activity = context.findActivity(),
                )
            }

            is OrderSummaryUISideEffect.OnWaitingPurchaseResult -> {
                onPurchaseResultWaiting()
            }
        }
    }
}

/**
 * This follows baseContext through each ContextWrapper until it reaches an Activity, so a themed
 * wrapper around the Activity is skipped. If the chain ends without an Activity, it throws
 * IllegalStateException, which would surface inside the side-effect handler.
 */
private fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("activity not found")
}
