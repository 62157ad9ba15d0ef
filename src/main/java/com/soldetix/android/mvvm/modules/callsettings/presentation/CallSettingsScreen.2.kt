/*
 * Connects the call settings view model to its on-screen view. YollaScreenState provides the
 * scaffold and a snackbar host. Its content lambda draws the view model's current sections and
 * sends each toggle, default or choice event back to the matching view model handler.
 */
package com.soldetix.android.mvvm.modules.callsettings.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

@Composable
internal fun CallSettingsScreen(viewModel: CallSettingsViewModel = koinViewModel()) {
    YollaScreenState(
        scaffoldModifier = Modifier,
        viewModel = viewModel,
        snackbarHost = { YollaSnackBar(it) },
    ) { uiState ->
        CallSettingsView(
            sections = uiState.sections,
            onBoolToggle = viewModel::onBooleanToggle,
            onChoiceDefault = viewModel::onChoiceDefault,
            onChoiceSelect = viewModel::onChoiceSelect,
        )
    }
}
