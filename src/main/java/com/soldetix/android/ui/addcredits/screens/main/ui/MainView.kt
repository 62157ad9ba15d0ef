/*
 * Shows the add-credits flow inside a themed Scaffold. It reads UI state from a view model, shows
 * a top bar only when that state asks for one, and places the navigation host in the padded
 * content area. The host reports destination changes to the view model's destinationChange, and
 * the view model's UI state supplies the top bar's visibility and title. One snackbar host state
 * is provided to descendants through a composition local.
 */
package com.soldetix.android.ui.addcredits.screens.main.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.ui.addcredits.screens.main.navigation.MainHost

/**
 * The view model is resolved through Koin unless a caller passes one. The selected product id and
 * the promo flag go to MainHost unchanged.
 */
@Composable
fun MainView(
    friendNumber: String?,
    source: String?,
    onBackClick: () -> Unit,
    viewModel: MainViewModel = koinViewModel(),
    selectedProductId: String? = null,
    awaitPromoBonus: Boolean = false,
) {
    // State is collected only while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // remember keeps one host state across recompositions, so queued snackbars are not lost when
    // the screen redraws.
    val snackbarHostState = remember { SnackbarHostState() }

    MainTheme {
        CompositionLocalProvider(LocalSnackbarHostState provides snackbarHostState) {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    if (uiState.topBarIsVisible) {
                        YollaTopBar(
                            title = uiState.topBarTitle.toString(LocalContext.current),
                            onBackClick = onBackClick
                        )
                    }
                },
                snackbarHost = {
                    SnackbarHost(snackbarHostState, snackbar = { snackbarData -> Snackbar(snackbarData) })
                },
                containerColor = YollaSurfaceColors.surface0,
            ) { paddingValues ->
                MainHost(
                    friendNumber = friendNumber,
                    source = source,
                    onDestinationChange = viewModel::destinationChange,
                    modifier = Modifier.padding(paddingValues),
                    productId = selectedProductId,
                    awaitPromoBonus = awaitPromoBonus,
                )
            }
        }
    }
}
