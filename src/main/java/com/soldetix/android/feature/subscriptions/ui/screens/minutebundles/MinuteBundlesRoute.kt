package com.soldetix.android.feature.subscriptions.ui.screens.minutebundles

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
 * Minute bundles list: owned bundles or special offers, and the destinations to search. The
 * region filter (blank when none) is handed to the view model, which opens it once after loading.
 */
@Composable
internal fun MinuteBundlesRoute(
    regionFilter: String?,
    onBackClick: () -> Unit,
    onAdditionalMinutesClick: (regionCode: String) -> Unit,
    onNavigateToOrderSummary: (subscriptionId: String) -> Unit,
    onManageSubscription: (subscriptionId: String) -> Unit,
    model: MinuteBundlesViewModel = koinViewModel {
        parametersOf(regionFilter.orEmpty())
    },
) {
    val state by model.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Reloads the list every time the screen comes back to the foreground.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) model.refresh()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    YollaScaffold(
        snackbarHost = { SnackbarHost(snackbarHostState, snackbar = `ComposableSingletons$MinuteBundlesRouteKt`.`lambda-1`) },
        topBar = {
            YollaTopBar(
                title = stringResource(R.string.feature_subscriptions_section_minute_bundles),
                onBackClick = onBackClick,
            )
        },
        isLoading = state.isLoading,
        ignoreContentPadding = true,
    ) {
        MinuteBundlesScreen(
            state = state,
            onSearchQueryChange = model::onSearchQueryChange,
            onOwnedBundleClick = { bundle -> model.onOwnedBundleClick(bundle.id) },
            onOfferSubscribeClick = model::onOfferSubscribeClick,
            onDestinationClick = model::onDestinationClick,
        )
    }

    LaunchedEffect(model.sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.sideEffect.collect { effect ->
                when (effect) {
                    is MinuteBundlesSideEffect.OpenDestination -> onAdditionalMinutesClick(effect.regionCode)
                    is MinuteBundlesSideEffect.OpenOrder -> onNavigateToOrderSummary(effect.subscriptionId)
                    is MinuteBundlesSideEffect.OpenStatus -> onManageSubscription(effect.subscriptionId)
                    is MinuteBundlesSideEffect.ShowError -> snackbarHostState.showErrorSnackbar(
                        effect.message.toString(context)
                    )
                }
            }
        }
    }
}
