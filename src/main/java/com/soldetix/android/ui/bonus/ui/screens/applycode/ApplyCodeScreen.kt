package com.soldetix.android.ui.bonus.ui.screens.applycode

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun ApplyCodeScreen(
	model: ApplyCodeViewModel = koinViewModel(),
	onBackClick: () -> Unit,
	onCodeAppliedSuccessfully: () -> Unit,
) {
	// State collection pauses below STARTED, like the side-effect collector below.
	val state by model.uiState.collectAsStateWithLifecycle()
	// Remembered so the same host, and any snackbar it is showing, survives recomposition.
	val snackbarHostState = remember { SnackbarHostState() }
	val context = LocalContext.current

	ApplyCodeView(
		screenState = state,
		snackbarHost = { SnackbarHost(snackbarHostState) },
		onCodeChanged = model::onCodeChanged,
		onBackClick = onBackClick,
		onHowToGetACodeClick = model::onHowToGetACodeClick,
		onApplyCodeClick = model::onApplyCodeClick,
		showCodeAppliedDialog = state.showCodeAppliedDialog,
		onCodeAppliedSuccessfully = onCodeAppliedSuccessfully,
		onDismissDialogClick = model::onDismissDialogClick,
	)

	// Collect side effects only while the lifecycle is at least STARTED
	val sideEffects = model.sideEffect
	val lifecycleOwner = LocalLifecycleOwner.current
	// Keyed on the flow and lifecycle owner, so a new instance of either restarts collection.
	LaunchedEffect(sideEffects, lifecycleOwner) {
		lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
			sideEffects.collect { sideEffect ->
				when (sideEffect) {
					is ApplyCodeUISideEffect.CodeAppliedError -> {
						// The message is resolved against the current context only when it is
						// shown.
						snackbarHostState.showErrorSnackbar(message = sideEffect.message.toString(context))
					}
				}
			}
		}
	}
}
