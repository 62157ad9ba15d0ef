/*
 * Renders the add-phone form from the view model's state, copies its loading flag into a shared
 * loading host, and handles one-off side effects. State flows from the model into the view, and
 * the user's input goes back through the model's handlers. Errors are shown as snackbars, and an
 * accepted number is passed to the caller's callback.
 */
package com.soldetix.android.ui.profile.screens.phone.addnewphone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.ui.profile.screens.main.ui.LocalLoadingHostState
import com.soldetix.android.ui.profile.screens.main.ui.LocalSnackbarHostState
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun AddNewPhoneScreen(
    onPhoneNumberAccepted: (String) -> Unit,
    model: AddNewPhoneViewModel = koinViewModel(),
) {
    val state by model.state.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    val loadingHostState = LocalLoadingHostState.current
    val context = LocalContext.current

    // Keyed on isLoading, so the shared indicator is written only when the flag changes.
    LaunchedEffect(state.isLoading) {
        loadingHostState.value = state.isLoading
    }
    // Clears the shared indicator when this screen leaves composition, so a load still running
    // does not keep it shown afterwards.
    DisposableEffect(Unit) {
        onDispose {
            loadingHostState.value = false
        }
    }
    AddNewPhoneView(
        state = state,
        onNumberChange = model::onNumberChange,
        onSendVerificationCodeClick = model::onSendVerificationCodeClick,
    )
    val sideEffect = model.sideEffect
    val owner = LocalLifecycleOwner.current
    // Restarts collection if either the flow or the lifecycle owner changes.
    LaunchedEffect(sideEffect, owner) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarts when it
        // returns.
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect {
                when (it) {
                    is AddNewPhoneUISideEffect.ShowError -> snackbarHostState.showErrorSnackbar(it.message.toString(context))
                    is AddNewPhoneUISideEffect.PhoneNumberAccepted -> onPhoneNumberAccepted(it.number)
                }
            }
        }
    }
}
