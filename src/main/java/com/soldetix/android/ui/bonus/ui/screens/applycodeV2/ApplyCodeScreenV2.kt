/*
 * Shows the apply-code screen from the state of ApplyCodeViewModel and sends each user action back
 * to it as an ApplyCodeIntent. The state is collected with lifecycle awareness, so it updates only
 * while the screen is active. One-off events from the view model go to
 * CollectApplyCodeSideEffects, which can send intents back through the same onIntent.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycodeV2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.android.base.ui.compose.components.YollaTextFieldError
import com.soldetix.android.ui.bonus.ui.screens.applycode.ApplyCodeIntent
import com.soldetix.android.ui.bonus.ui.screens.applycode.ApplyCodeViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ApplyCodeScreenV2(
    initialCode: String? = null,
    viewModel: ApplyCodeViewModel = koinViewModel(),
    onBackClick: () -> Unit
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current

    // Prefill the input with a code passed in from outside
    LaunchedEffect(initialCode) {
        // The effect is keyed on initialCode, so it runs again only when that value changes, not
        // on every recomposition. A null code leaves the input as it is.
        if (initialCode != null) {
            viewModel.onIntent(ApplyCodeIntent.InputChanged(initialCode))
        }
    }

    // Apply hides the soft keyboard first, if a controller exists. A null error gives no field
    // error, and any other error is turned into text using the current context.
    ApplyCodeViewV2(
        userRefLink = state.userRefLink,
        textFieldInput = state.input,
        onTextFieldInput = { text -> viewModel.onIntent(ApplyCodeIntent.InputChanged(text)) },
        onBackClick = onBackClick,
        onPasteClick = { viewModel.onIntent(ApplyCodeIntent.Paste) },
        onSocialClick = { network -> viewModel.onIntent(ApplyCodeIntent.SocialClicked(network)) },
        onApplyCodeClick = {
            keyboard?.hide()
            viewModel.onIntent(ApplyCodeIntent.Apply)
        },
        textFieldError = state.error?.let { YollaTextFieldError(it.toString(context)) },
        isLoading = state.isLoading
    )

    // It gets the view model's onIntent, so a side effect can trigger further intents.
    CollectApplyCodeSideEffects(
        viewModel.sideEffect,
        onIntent = viewModel::onIntent
    )
}
