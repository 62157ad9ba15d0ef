/*
 * Builds the prices screen from a PricesViewModel that Koin creates with the country id, name and
 * flag. Its state feeds PricesViewV2, and user clicks go back to the model. One-off side effects
 * from the model are collected only while the screen is at least STARTED. Add-credits opens an
 * activity, subscribe hands off to legacy navigation, and errors show a dismissible snackbar.
 */
package com.soldetix.android.feature.prices.ui

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.andorid.ui.addcredits.UiAddCreditsFeature
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.strings.R
import org.koin.compose.koinInject
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The feature dependencies default to Koin injection, so callers can pass their own instances
 * instead.
 */
@Composable
fun PricesScreen(
    countryId: String,
    countryName: String,
    countryFlag: String,
    onBackClick: () -> Unit,
    model: PricesViewModel = koinViewModel { parametersOf(countryId, countryName, countryFlag) },
    legacyNavigationFeature: LegacyNavigationFeature = koinInject(),
    addCreditsFeature: UiAddCreditsFeature = koinInject(),
) {
    val state by model.state.collectAsStateWithLifecycle()
    // remember keeps one SnackbarHostState across recompositions, so the host given to the view
    // and the error branch below share the same instance.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the coroutine below.
    val snackbarErrorMessage = stringResource(R.string.unknown_error)

    PricesViewV2(
        state = state,
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData = snackbarData) }
            )
        },
        onBackClick = onBackClick,
        onProductClick = model::onProductClick,
        onAddCreditsClick = model::onAddCreditsClick,
        onSubscribeClick = model::onSubscribeNowClick,
    )

    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // The keys restart the effect if the flow or lifecycle owner changes. repeatOnLifecycle
    // cancels collection below STARTED and restarts it on return, so effects are not handled in
    // the background.
    LaunchedEffect(sideEffect, lifecycleOwner) {
        lifecycleOwner
            .lifecycle
            .repeatOnLifecycle(Lifecycle.State.STARTED) {
                sideEffect.collect {
                    when (it) {
                        is PricesUISideEffect.OnAddCreditsClick -> {
                            val intent = addCreditsFeature.getActivityIntent(
                                context = context,
                                friendNumber = null,
                                source = "Prices",
                                selectedProductId = it.productId
                            )
                            context.startActivity(intent)
                        }

                        is PricesUISideEffect.OnSubscribeClick -> {
                            legacyNavigationFeature.navigateToMinuteBundles(it.country)
                        }

                        is PricesUISideEffect.ShowError -> {
                            // A message that renders blank, such as "" or "  ", falls back to the
                            // unknown_error text.
                            snackbarHostState.showErrorSnackbar(
                                message = it.message.toString(context).ifBlank { snackbarErrorMessage },
                                withDismissAction = true
                            )
                        }
                    }
                }
            }
    }
}
