/*
 * Hosts the profile section: it collects the view model's UI state, creates a navigation
 * controller plus snackbar and loading holders, and hands the two holders to descendant screens
 * through composition locals. On entry it may jump straight to a requested sub-screen. The nav
 * host reports destination changes back to the model, whose state then decides whether the top bar
 * shows, its title, and whether the server maintenance dialog appears.
 */
package com.soldetix.android.ui.profile.screens.main.ui

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import org.koin.androidx.compose.koinViewModel

import com.soldetix.andorid.ui.profile.domain.entity.ProfileInitialScreen
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaInfoDialog
import com.soldetix.android.ui.profile.impl.R
import com.soldetix.android.ui.profile.screens.main.navigation.Destination
import com.soldetix.android.ui.profile.screens.main.navigation.ProfileMainHost

@Composable
internal fun MainView(
    onBackClick: () -> Unit,
    screen: ProfileInitialScreen? = null,
    model: MainViewModel = koinViewModel(),
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    val navController = rememberNavController()
    val snackbarHostState = remember { SnackbarHostState() }
    // Shared through LocalLoadingHostState so any nested screen can set it. Reading its value for
    // isLoading below recomposes this scaffold whenever a child flips it.
    val loadingHostState = remember { mutableStateOf(false) }

    // Opens the requested start screen, if any
    LaunchedEffect(screen) {
        // The effect is keyed on screen, so it runs on first composition and again only if the
        // argument changes. For example, PHONE navigates to Destination.Phone, while null leaves
        // the host on its own start destination.
        when (screen) {
            ProfileInitialScreen.EMAIL -> navController.navigate(Destination.Email)
            ProfileInitialScreen.PHONE -> navController.navigate(Destination.Phone)
            ProfileInitialScreen.PAYMENT_SETTINGS -> navController.navigate(Destination.PaymentSettings)
            null -> Unit
        }
    }

    MainTheme {
        CompositionLocalProvider(
            LocalLoadingHostState provides loadingHostState,
            LocalSnackbarHostState provides snackbarHostState,
        ) {
            YollaScaffold(
                snackbarHost = {
                    SnackbarHost(
                        hostState = snackbarHostState,
                        snackbar = { data -> Snackbar(data) },
                    )
                },
                topBar = {
                    if (state.topBarIsVisible) {
                        // The back arrow calls the caller's onBackClick rather than popping
                        // navController, so it leaves the whole flow even from a nested screen.
                        YollaTopBar(
                            title = state.topBarTitle.toString(LocalContext.current),
                            onBackClick = onBackClick,
                        )
                    }
                },
                applyWindowInsets = true,
                isLoading = loadingHostState.value,
                content = {
                    ProfileMainHost(
                        navController = navController,
                        onDestinationChange = model::destinationChange,
                    )
                },
            )
        }

        // Shown purely from the state flag, so it stays up until the model clears that flag. It
        // sits outside the CompositionLocalProvider, so it cannot read the loading or snackbar
        // locals.
        if (state.serverMaintenanceDialogIsVisible) {
            YollaInfoDialog(
                title = stringResource(R.string.server_maintenance_error_dialog_title),
                text = stringResource(R.string.server_maintenance_error_dialog_text),
                onDismissRequest = model::onServerMaintenanceDialogDismiss,
            )
        }
    }
}
