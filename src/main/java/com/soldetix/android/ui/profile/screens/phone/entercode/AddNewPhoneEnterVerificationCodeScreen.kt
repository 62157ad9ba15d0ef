/*
 * Shows the code entry view for verifying a new phone number, passing user input to the view model
 * and copying its loading flag into a shared loading host. Koin builds the view model with the
 * phone number as its parameter. The view model's state drives the view. Its one-shot side effects
 * either show an error snackbar or call onPhoneNumberVerified.
 */
package com.soldetix.android.ui.profile.screens.phone.entercode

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
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun AddNewPhoneEnterVerificationCodeScreen(
    phoneNumber: String,
    onPhoneNumberVerified: () -> Unit,
    model: AddNewPhoneEnterVerificationCodeViewModel = koinViewModel(
        parameters = { parametersOf(phoneNumber) },
    ),
) {
    val state by model.state.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    val loadingHostState = LocalLoadingHostState.current
    val context = LocalContext.current
    // Keyed on isLoading, so the shared loading indicator is updated each time the flag changes.
    LaunchedEffect(state.isLoading) {
        loadingHostState.value = state.isLoading
    }

    // Resets the shared flag when the screen leaves composition, so a true value set here is not
    // left behind.
    DisposableEffect(Unit) {
        onDispose {
            loadingHostState.value = false
        }
    }

    EnterVerificationCodeView(
        state = state,
        onCodeValueChange = model::onCodeChange,
        onVerifyPhoneNumberButtonClick = model::onVerifyPhoneNumberClick,
    )

    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Side effects are collected only while the lifecycle is at least STARTED
    LaunchedEffect(sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { sideEffects ->
                when (sideEffects) {
                    is EnterVerificationCodeUISideEffect.ShowError ->
                        snackbarHostState.showErrorSnackbar(sideEffects.message.toString(context))

                    // The caller's callback decides what happens after a successful verification.
                    EnterVerificationCodeUISideEffect.PhoneNumberVerified -> onPhoneNumberVerified()
                }
            }
        }
    }
}
