/*
 * Lays out the main screen: a Scaffold whose bottom bar switches top-level tabs through the
 * NavHostController, whose body hosts the navigation graph, and which lays a dialog over it chosen
 * from MainUiState flags. All state comes in as parameters and every user action goes out through
 * the callbacks, so the composable keeps no state of its own.
 */
package com.soldetix.android.feature.main.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaInfoDialog
import com.soldetix.android.feature.main.ui.components.MainBottomNavigation
import com.soldetix.android.feature.main.ui.dialogs.RateUsDialog
import com.soldetix.android.feature.main.ui.navigation.Destination
import com.soldetix.android.feature.main.ui.navigation.MainHost
import com.soldetix.android.feature.main.ui.navigation.navigateToTopLevelDestination
import com.soldetix.android.strings.R

@Composable
fun MainView(
    navController: NavHostController,
    state: MainUiState,
    onDestinationChange: (Destination) -> Unit,
    onServerMaintenanceDialogDismiss: () -> Unit,
    onRateUsDialogDismiss: () -> Unit,
    onRateUsDialogRate: (Rate: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        bottomBar = {
            MainBottomNavigation(state.destination, state.badgeCounts, onTabSelected = { destination ->
                // Only navigate when a different tab is selected
                if (state.destination != destination) {
                    // state.destination follows what MainHost reports through onDestinationChange,
                    // so tapping the tab already shown leaves the back stack as it is.
                    navController.navigateToTopLevelDestination(destination)
                }
            })
        },
        containerColor = YollaSurfaceColors.surface0,
    ) { paddingValues ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
        ) {
            // The navigation content and the dialogs share one Box that is inset by the Scaffold
            // padding, so content is not drawn under the bottom bar.
            MainHost(navController, onDestinationChange)
            // The when runs only its first true branch, so if both flags are set the maintenance
            // dialog shows and the rate-us dialog appears only after that flag is cleared.
            when {
                state.serverMaintenanceDialogIsVisible -> {
                    YollaInfoDialog(
                        title = stringResource(R.string.server_maintenance_error_dialog_title),
                        text = stringResource(R.string.server_maintenance_error_dialog_text),
                        onDismissRequest = onServerMaintenanceDialogDismiss
                    )
                }

                state.rateUsDialogIsVisible -> {
                    // Both actions only report upward; the dialog closes when the caller clears
                    // rateUsDialogIsVisible in the state.
                    RateUsDialog(
                        onDismiss = onRateUsDialogDismiss,
                        onRate = onRateUsDialogRate,
                    )
                }

            }
        }
    }
}
