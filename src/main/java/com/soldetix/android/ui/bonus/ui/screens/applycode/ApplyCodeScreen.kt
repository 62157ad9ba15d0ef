/*
 * Connects ApplyCodeView to ApplyCodeViewModel: typing and taps become intents passed to
 * model.onIntent, and the model answers through uiState and a sideEffect flow. The state drives
 * rendering and error snackbars. Side effects open the success dialog, paste clipboard text or
 * open a URL. The dialog flag lives only in this composable: the CodeApplied effect sets it and
 * only the dismiss callback clears it.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycode

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.ui.bonus.ui.screens.applycodeV2.openSocialLink
import com.soldetix.android.ui.bonus.ui.screens.applycodeV2.readClipboardText
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
internal fun ApplyCodeScreen(
	model: ApplyCodeViewModel = koinViewModel(),
	feature: LegacyNavigationFeature = koinInject(),
	onBackClick: () -> Unit,
	onCodeAppliedSuccessfully: () -> Unit,
) {
	// Collection pauses below STARTED, and each emitted state recomposes the screen.
	val state by model.uiState.collectAsStateWithLifecycle()
	// Kept across recompositions but not across recreation, unlike the dialog flag below.
	val snackbarHostState = remember { SnackbarHostState() }
	// Set when the code is applied; saved, so the success dialog survives recreation.
	var showCodeAppliedDialog by rememberSaveable { mutableStateOf(false) }
	val context = LocalContext.current

	// The info tap goes straight to the navigation feature without passing through the model. The
	// dialog's OK calls the caller's callback without clearing the dialog flag.
	ApplyCodeView(
		state = state,
		snackbarHost = { SnackbarHost(snackbarHostState) },
		onCodeChanged = { text -> model.onIntent(ApplyCodeIntent.InputChanged(text)) },
		onBackClick = onBackClick,
		onInfoClick = feature::navigateToHowToGetCode,
		onApplyCodeClick = { model.onIntent(ApplyCodeIntent.Apply) },
		showSuccessDialog = showCodeAppliedDialog,
		onDialogApplyCodeOk = onCodeAppliedSuccessfully,
		onDismissDialogClick = { showCodeAppliedDialog = false },
	)

	// Errors come in the state; each new one shows the snackbar, and clearing it dismisses it.
	LaunchedEffect(state.error) {
		// The effect is keyed on the error's equality, so an equal error emitted again is not
		// shown twice unless it is cleared in between.
		state.error?.let { snackbarHostState.showErrorSnackbar(message = it.toString(context)) }
	}

	// Collect side effects only while the lifecycle is at least STARTED
	val sideEffects = model.sideEffect
	val lifecycleOwner = LocalLifecycleOwner.current
	// Keyed on the flow and the owner, so a new value of either cancels and restarts collection.
	LaunchedEffect(sideEffects, lifecycleOwner) {
		lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
			sideEffects.collect { sideEffect ->
				when (sideEffect) {
					is ApplyCodeUISideEffect.CodeApplied -> showCodeAppliedDialog = true
					ApplyCodeUISideEffect.RequestPasteFromClipboard -> {
						// A blank clipboard is ignored so the current input stays. Otherwise the
						// text is sent exactly like typed input.
						readClipboardText(context).takeIf { it.isNotBlank() }
							?.let { text -> model.onIntent(ApplyCodeIntent.InputChanged(text)) }
					}
					is ApplyCodeUISideEffect.OpenUrl -> context.openSocialLink(sideEffect.url)
				}
			}
		}
	}
}
