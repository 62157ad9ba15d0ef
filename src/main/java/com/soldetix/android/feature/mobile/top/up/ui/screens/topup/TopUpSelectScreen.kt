/*
 * Shows the top-up product picker for one phone number: Koin supplies a TopUpSelectViewModel built
 * from the number, provider id and preselected SKU, and the screen renders its state and reacts to
 * its one-off effects. State flows down from model.state into either a loading view or
 * TopUpSelectView, while taps go back up as view model method references. Effects are collected
 * only while the screen is at least STARTED, and the chosen provider and product leave the screen
 * through onProductSelected.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect
import com.soldetix.android.feature.mobile.top.up.ui.screens.topup.topbar.DoubleTopBar
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

const val CREDITS_TAB_INDEX = 0
const val BUNDLES_TAB_INDEX = 1

/**
 * The default model is resolved by Koin with phoneNumber, providerId and selectedProductSku as
 * parameters, so a caller may pass its own instance instead.
 */
@Composable
internal fun TopUpSelectScreen(
    phoneNumber: String,
    contactName: String?,
    providerId: String,
    selectedProductSku: String?,
    onBackClick: () -> Unit,
    onProviderClick: () -> Unit,
    onProductSelected: (Provider, TopUpProduct) -> Unit,
    model: TopUpSelectViewModel = koinViewModel(
        parameters = { parametersOf(phoneNumber, providerId, selectedProductSku) }
    )
) {
    val uiState by model.state.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the effect flow and lifecycle owner, so collection restarts only if either changes;
    // repeatOnLifecycle cancels collecting when the screen drops below STARTED and resumes it on
    // return, so no effect is handled while the screen is in the background.
    LaunchedEffect(model.sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            model.sideEffect.collect { effect ->
                when (effect) {
                    is TopUpSelectEffect.ProceedWithSelectedProduct -> {
                        // Navigation is left to the caller, which receives both the provider and
                        // the product.
                        onProductSelected(effect.provider, effect.product)
                    }

                    TopUpSelectEffect.ShowProductsLoadingError -> {
                        // showSnackbar suspends until the snackbar is dismissed or times out, so
                        // the collector handles no further effect until then.
                        snackbarHostState.showSnackbar(
                            message = context.getString(R.string.mobile_top_up_unable_to_load_products),
                            duration = SnackbarDuration.Short
                        )
                    }

                    is BaseTopUpSideEffect.ShowErrorSnackbar -> {
                        // The effect's message is turned into text with the current context.
                        snackbarHostState.showSnackbar(
                            message = effect.message.toString(context),
                            duration = SnackbarDuration.Short
                        )
                    }

                    else -> Unit
                }
            }
        }
    }

    YollaScaffold(
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { snackbarData ->
                Snackbar(snackbarData = snackbarData)
            }
        },
        topBar = {
            // A known contact gets the two-line bar with name and number
            if (!contactName.isNullOrBlank()) {
                DoubleTopBar(contactName, phoneNumber, onBackClick)
            } else {
                YollaTopBar(title = phoneNumber, onBackClick = onBackClick)
            }
        }
    ) {
        val provider = uiState.selectedProvider
        // A null provider also shows the loader even after loading ends, so TopUpSelectView always
        // gets a non-null provider; the local val lets the compiler smart-cast it.
        if (uiState.isLoading || provider == null) {
            TopUpSelectLoadingView()
        } else {
            TopUpSelectView(
                selectedProvider = provider,
                showTabs = uiState.shouldShowTabs,
                selectedTab = uiState.selectedTab,
                onCreditsSelected = model::onCreditsSelected,
                onBundlesSelected = model::onBundlesSelected,
                products = uiState.displayedProducts,
                onTopUpProductSelected = model::onTopUpProductSelected,
                onProviderClick = onProviderClick
            )
        }
    }
}
