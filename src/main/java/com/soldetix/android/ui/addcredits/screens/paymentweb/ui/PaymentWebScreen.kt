/*
 * Shows a payment page in a web view built from the view model's state and turns the view model's
 * one-off events into navigation or a snackbar. The state's URL, method, params and headers form
 * the web request. Success and leaving the page are reported to the view model, while errors and
 * back presses go straight to the caller. Events are collected only while the screen is started:
 * success calls onSuccess, and an error shows a snackbar with retry text.
 */
package com.soldetix.android.ui.addcredits.screens.paymentweb.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.feature.analytics.entity.PaymentFeature
import com.soldetix.android.feature.payment.webview.PaymentWebMethod
import com.soldetix.android.feature.payment.webview.PaymentWebView
import com.soldetix.android.feature.payment.webview.PaymentWebViewRequest
import com.soldetix.android.ui.addcredits.domain.entity.CreatePaymentResult
import com.soldetix.android.ui.addcredits.impl.R
import com.soldetix.android.ui.addcredits.screens.main.navigation.Destination
import com.soldetix.android.ui.addcredits.screens.main.ui.LocalSnackbarHostState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun PaymentWebScreen(
    argHolder: Destination.PaymentWeb,
    paymentFeature: PaymentFeature,
    model: PaymentWebViewModel = koinViewModel { parametersOf(argHolder, paymentFeature) },
    onSuccess: () -> Unit,
    onError: (String?) -> Unit,
    onBackPress: () -> Unit,
) {
    // The web view gets a new request whenever uiState changes, and collection pauses below
    // STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    val context = LocalContext.current

    val retryString = stringResource(R.string.addcredits_feature_text_retry)

    PaymentWebView(
        request = PaymentWebViewRequest(
            url = state.request,
            method = when (state.method) {
                // Maps the domain method onto the web view's own enum; this when has no else
                // branch, so it covers exactly these two values.
                CreatePaymentResult.ApiMethod.POST -> PaymentWebMethod.POST
                CreatePaymentResult.ApiMethod.GET -> PaymentWebMethod.GET
            },
            postParams = state.params,
            headers = state.headers ?: emptyMap(),
        ),
        onSuccess = model::onSuccess,
        onError = onError,
        onBackPress = onBackPress,
        modifier = Modifier.yollaTestTag("screen_payment_web"),
        onLeave = model::onPaymentAborted,
    )

    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Side effects are handled only while the screen is at least started
    LaunchedEffect(sideEffect, lifecycleOwner) {
        // repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and starts
        // it again when it returns to STARTED.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { effect ->
                when (effect) {
                    PaymentWebUISideEffect.OnSuccess -> onSuccess()
                    is PaymentWebUISideEffect.ShowError -> {
                        // The text resource is resolved with the current context only when the
                        // snackbar is shown.
                        snackbarHostState.showErrorSnackbar(effect.message.toString(context), retryString)
                    }
                }
            }
        }
    }
}
