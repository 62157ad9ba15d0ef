/*
 * Shows the order summary for a mobile top-up and starts payment from it. Koin builds the view
 * model from the phone number, provider id and product SKU. Its state picks the layout: a spinner
 * while loading, otherwise the summary list, total and a pay button. One-off effects are collected
 * while the screen is at least started and become navigation to payment or short snackbars.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.summary

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

import com.soldetix.android.base.ui.compose.domain.entity.ButtonState
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpButtonScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect

/**
 * The default model receives the three route arguments in this order; a caller that passes its own
 * model skips the Koin lookup.
 */
@Composable
fun OrderSummaryScreen(
    phoneNumber: String,
    providerId: String,
    productSku: String,
    onBackClick: () -> Unit,
    onProceedToPayment: (String) -> Unit,
    model: OrderSummaryViewModel = koinViewModel { parametersOf(phoneNumber, providerId, productSku) },
) {
    val state by model.state.collectAsState()
    // Remembered so one snackbar host outlives recomposition; the effect collector and the content
    // both use it.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current

    // Collection restarts only when the effect flow or the lifecycle owner changes.
    LaunchedEffect(sideEffect, lifecycleOwner) {
        // Collection stops when the screen drops below STARTED and resumes when it returns, so no
        // effect is handled in the background.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { effect ->
                when (effect) {
                    is OrderSummaryEffect.ProceedToPayment -> onProceedToPayment(effect.link)
                    // showSnackbar suspends until the snackbar is dismissed, so later effects wait
                    // behind it.
                    OrderSummaryEffect.ErrorLoadingData -> snackbarHostState.showSnackbar(
                        message = context.getString(R.string.mobile_top_up_unable_to_load_payment_methods),
                        duration = SnackbarDuration.Short,
                    )
                    OrderSummaryEffect.ErrorLoadingCheckout -> snackbarHostState.showSnackbar(
                        message = context.getString(R.string.mobile_top_up_unable_to_checkout),
                        duration = SnackbarDuration.Short,
                    )
                    is BaseTopUpSideEffect.ShowErrorSnackbar -> snackbarHostState.showSnackbar(
                        message = effect.message.toString(context),
                        duration = SnackbarDuration.Short,
                    )
                }
            }
        }
    }

    // The initial load shows a full-screen spinner with no back handler, while a checkout in
    // progress only puts the pay button into its loading state.
    if (state.isLoading) {
        BaseTopUpScreen(
            title = stringResource(R.string.mobile_top_up_order_summary),
            onBackClick = null,
        ) {
            CircularProgressIndicator()
        }
    } else {
        BaseTopUpButtonScreen(
            title = stringResource(R.string.mobile_top_up_order_summary),
            buttonText = stringResource(R.string.mobile_top_up_pay),
            state = if (state.isCheckoutLoading) ButtonState.LOADING else ButtonState.NORMAL,
            onButtonClick = model::onPayClick,
            onBackClick = onBackClick,
            flow = model.sideEffect,
        ) {
            // it is the bottom padding the button screen supplies, and a null total is turned into
            // an empty string before it reaches the content.
            OrderSummaryContent(
                summaryList = state.summaryList,
                total = state.total.orEmpty(),
                bottomPadding = it,
                snackbarHostState = snackbarHostState,
            )
        }
    }
}
