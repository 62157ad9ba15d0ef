package com.soldetix.android.feature.subscriptions.ui.screens.countrybundle

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/** The bundles on offer for one country; a subscribe tap continues to the order review. */
@Composable
fun CountryBundleRoute(
    regionCode: String,
    onBackClick: () -> Unit,
    onContinueToReview: (subscriptionId: String) -> Unit,
    model: CountryBundleViewModel = koinViewModel {
        parametersOf(regionCode)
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

    YollaScaffold(
        snackbarHost = { SnackbarHost(snackbarHostState, snackbar = ComposableSingletonsCountryBundleRoute.lambda1) },
        topBar = { YollaTopBar(title = "", onBackClick = onBackClick) },
        isLoading = state.isLoading,
        ignoreContentPadding = true,
    ) {
        CountryBundleScreen(
            state = state,
            onSubscribeClick = model::onSubscribeClick,
        )
    }

    LaunchedEffect(model.sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.sideEffect.collect { effect ->
                when (effect) {
                    is CountryBundleSideEffect.OpenOrder -> onContinueToReview(effect.subscriptionId)
                    is CountryBundleSideEffect.ShowError -> snackbarHostState.showErrorSnackbar(
                        effect.message.toString(context)
                    )
                }
            }
        }
    }
}
