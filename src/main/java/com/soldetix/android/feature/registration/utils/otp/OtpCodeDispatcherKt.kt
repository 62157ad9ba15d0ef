/*
 * Registers the screen's code callback with OtpCodeDispatcher while the composable stays in
 * composition, and clears it when the composable leaves.
 */
@file:JvmName("OtpCodeDispatcherKt")

package com.soldetix.android.feature.registration.utils.otp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun OtpCaptureEffect(onCodeCaptured: (String) -> Unit) {
    val context = LocalContext.current
    val appContext = context.applicationContext
    // Keyed on the callback, so a new lambda instance unregisters the old one and registers again;
    // the timeout handler restarts the SMS retriever with the application context.
    DisposableEffect(onCodeCaptured) {
        OtpCodeDispatcher.setListener(
            onCodeCaptured = onCodeCaptured,
            onSmsRetrieverTimeout = { SmsOtpReceiver.startRetriever(appContext) },
        )
        onDispose {
            OtpCodeDispatcher.setListener(null)
        }
    }
}
