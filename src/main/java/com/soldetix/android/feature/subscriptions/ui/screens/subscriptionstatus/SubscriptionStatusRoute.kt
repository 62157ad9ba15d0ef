package com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus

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

/**
 * Status of an owned bundle: minutes left, next payment, renew or resume, and the way to the
 * cancel survey.
 */
@Composable
internal fun SubscriptionStatusRoute(
    subscriptionId: String,
    onBackClick: () -> Unit,
    onCancelLinkClick: (subscriptionId: String) -> Unit,
    onTopUpClick: (subscriptionId: String) -> Unit,
    model: SubscriptionStatusViewModel = koinViewModel {
        parametersOf(subscriptionId)
    },
) {
    val state by model.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) model.refresh()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Null state means the subscription is not loaded yet.
    val currentState = state
    YollaScaffold(
        snackbarHost = { SnackbarHost(snackbarHostState, snackbar = `ComposableSingletons$SubscriptionStatusRouteKt`.lambda_1) },
        topBar = {
            YollaTopBar(
                title = stringResource(R.string.feature_subscriptions_status_title),
                onBackClick = onBackClick,
            )
        },
        isLoading = currentState == null || currentState.isLoading,
        ignoreContentPadding = true,
    ) {
        if (currentState != null) {
            SubscriptionStatusScreen(
                state = currentState,
                onCancelAutoRenewalClick = model::onCancelAutoRenewalClick,
                onRenewNowClick = model::onRenewNowClick,
                onResumeSubscriptionClick = model::onResumeSubscriptionClick,
            )
        }
    }

    LaunchedEffect(model.sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.sideEffect.collect { effect ->
                when (effect) {
                    is SubscriptionStatusSideEffect.OpenCancelSurvey -> onCancelLinkClick(effect.subscriptionId)
                    is SubscriptionStatusSideEffect.OpenOrder -> onTopUpClick(effect.subscriptionId)
                    is SubscriptionStatusSideEffect.ShowError -> snackbarHostState.showErrorSnackbar(
                        effect.message.toString(context)
                    )
                }
            }
        }
    }
}
