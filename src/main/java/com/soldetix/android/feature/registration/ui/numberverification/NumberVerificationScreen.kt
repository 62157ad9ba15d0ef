/*
 * Shows the phone-number verification screen and connects it to its view model. State flows from
 * the view model into NumberVerificationView, and user input flows back as callbacks. A code
 * caught by the OTP capture effect goes to the view model, as do back presses and start/stop
 * lifecycle events. One-shot side effects from the view model start the SMS retriever, open the
 * support messenger, finish registration or show an error snackbar.
 */
package com.soldetix.android.feature.registration.ui.numberverification

import androidx.activity.compose.BackHandler
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.OnLifecycleEvent
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.utils.otp.OtpCaptureEffect
import com.soldetix.android.feature.registration.utils.otp.SmsOtpReceiver
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The view model is created with the number and initial verification type as parameters. The
 * support and analytics features are injected unless callers pass their own.
 */
@Composable
internal fun NumberVerificationScreen(
    number: String,
    initVerificationType: VerificationType,
    onBackClick: () -> Unit,
    onRegisteredSuccessfully: () -> Unit,
    viewModel: NumberVerificationViewModel = koinViewModel(parameters = { parametersOf(number, initVerificationType) }),
    intercomFeature: IntercomFeature = koinInject(),
    analyticsFeatureRegistration: AnalyticsFeatureRegistration = koinInject(),
) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Codes caught automatically go to onAutoCodeReceived rather than through onCodeChange.
    OtpCaptureEffect(viewModel::onAutoCodeReceived)

    // A back press first closes the exit dialog if it is showing. Otherwise the view model decides
    // what to do.
    BackHandler {
        if (state.exitVerificationDialogIsVisible) {
            viewModel.onExitVerificationDialogDismiss()
        } else {
            viewModel.onBackNavigationRequested()
        }
    }

    // Tells the view model when the screen becomes visible and when it stops being visible.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> viewModel.onScreenStarted()
            Lifecycle.Event.ON_STOP -> viewModel.onScreenStopped()
            else -> Unit
        }
    }

    // Arguments are positional. The fifth lambda is the exit confirmation: it dismisses the dialog
    // before leaving, so the dialog state is cleared first.
    NumberVerificationView(
        state,
        { SnackbarHost(snackbarHostState) },
        viewModel::onBackNavigationRequested,
        viewModel::onExitVerificationDialogDismiss,
        {
            viewModel.onExitVerificationDialogDismiss()
            onBackClick()
        },
        viewModel::onCodeChange,
    )

    // Runs on first composition and on every change of verification type, so the retriever starts
    // again whenever SMS becomes the active type.
    LaunchedEffect(key1 = state.currentVerificationType) {
        if (state.currentVerificationType == VerificationType.SMS) {
            SmsOtpReceiver.startRetriever(context)
        }
    }

    // Side effects are only collected while the screen is at least STARTED. Collection is
    // cancelled on stop and starts again on the next start.
    LaunchedEffect(viewModel.sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.sideEffect.collect {
                when (it) {
                    NumberVerificationUISideEffect.PrepareSmsRetriever -> SmsOtpReceiver.startRetriever(context)
                    NumberVerificationUISideEffect.GoToSupport -> {
                        analyticsFeatureRegistration.preloginSupportContact()
                        intercomFeature.displayMessenger()
                    }

                    NumberVerificationUISideEffect.OnRegisteredSuccessfully -> onRegisteredSuccessfully()
                    is NumberVerificationUISideEffect.ShowError -> {
                        // The snackbar call suspends until the snackbar is dismissed, so it runs
                        // in its own coroutine to keep collecting further effects.
                        scope.launch {
                            snackbarHostState.showErrorSnackbar(
                                message = it.message.toString(context),
                                duration = SnackbarDuration.Short,
                            )
                        }
                    }
                }
            }
        }
    }
}
