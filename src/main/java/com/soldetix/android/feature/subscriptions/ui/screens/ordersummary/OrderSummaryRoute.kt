/*
 * Shows the order summary for one subscription. The view model is built with the subscription id,
 * and the screen shows a loading scaffold until its state is non-null; after that the state and
 * click handlers go to OrderSummaryScreen. Navigation and errors come back as side effects from
 * the view model and are turned into the caller's callbacks or a snackbar. A checkout error passed
 * in by the caller is shown once and then reported through onCheckoutErrorShown. The order data is
 * refreshed on each resume.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.ordersummary

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.strings.R
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun OrderSummaryRoute(
    subscriptionId: String,
    checkoutError: String?,
    onCheckoutErrorShown: () -> Unit,
    onBackClick: () -> Unit,
    onOpenCheckout: (url: String, method: String, postParams: String, headers: String) -> Unit,
    onOpenSuccess: () -> Unit,
    onOpenWebLink: (url: String) -> Unit,
    model: OrderSummaryViewModel = koinViewModel {
        // The subscription id is handed to Koin as a creation parameter for the view model.
        parametersOf(subscriptionId)
    }
) {
    val state by model.state.collectAsStateWithLifecycle()
    // Remembered so that one host outlives recompositions and is shared by both scaffolds and both
    // effects below.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Reload the order data every time the screen comes back to the foreground
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                model.refresh()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // A new observer added while the owner is already resumed still receives ON_RESUME, so
        // refresh also runs on first display. Removing it on dispose or on an owner change stops
        // refresh calls coming from a stale lifecycle.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Copying the delegated state into a local value lets the null check smart-cast it for
    // OrderSummaryScreen.
    val currentState = state
    if (currentState == null) {
        YollaScaffold(
            snackbarHost = { SnackbarHost(snackbarHostState, snackbar = `ComposableSingletons$OrderSummaryRouteKt`.lambda_1) },
            topBar = {
                YollaTopBar(
                    title = stringResource(R.string.feature_subscriptions_order_title),
                    onBackClick = onBackClick
                )
            },
            isLoading = true,
            content = `ComposableSingletons$OrderSummaryRouteKt`.lambda_2
        )
    } else {
        OrderSummaryScreen(
            state = currentState,
            onPayClick = model::onPayClick,
            onTermsClick = model::onTermsClick,
            onPrivacyClick = model::onPrivacyClick,
            topBar = {
                YollaTopBar(
                    title = stringResource(R.string.feature_subscriptions_order_title),
                    onBackClick = onBackClick
                )
            },
            snackbarHost = { SnackbarHost(snackbarHostState, snackbar = `ComposableSingletons$OrderSummaryRouteKt`.lambda_3) }
        )
    }

    // The effect restarts whenever checkoutError changes and returns at once for null.
    // onCheckoutErrorShown runs only after showErrorSnackbar returns, so it is skipped if the
    // effect is cancelled first.
    LaunchedEffect(checkoutError) {
        val message = checkoutError ?: return@LaunchedEffect
        snackbarHostState.showErrorSnackbar(message)
        onCheckoutErrorShown()
    }

    LaunchedEffect(model.sideEffect, lifecycleOwner) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarts on return,
        // so effects are not handled in the background.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.sideEffect.collect { effect ->
                when (effect) {
                    is OrderSummarySideEffect.OpenCheckout -> onOpenCheckout(
                        effect.url,
                        effect.method,
                        effect.postParams,
                        effect.headers
                    )

                    // OpenSuccess and CloseScreen carry no data and are matched by equality, while
                    // the other cases are matched with type checks.
                    OrderSummarySideEffect.OpenSuccess -> onOpenSuccess()
                    OrderSummarySideEffect.CloseScreen -> onBackClick()
                    is OrderSummarySideEffect.OpenWebLink -> onOpenWebLink(effect.url)
                    is OrderSummarySideEffect.ShowError -> snackbarHostState.showErrorSnackbar(
                        effect.message.toString(context)
                    )
                }
            }
        }
    }
}
