/*
 * Keeps the platform soft keyboard from opening for the wrapped content: DisableSoftKeyboard
 * installs NoopInterceptor around it, so start-input requests from text fields inside are held
 * there instead of reaching the system input method.
 */
package com.soldetix.android.feature.dialpadnew.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.PlatformTextInputInterceptor
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession
import kotlinx.coroutines.awaitCancellation

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DisableSoftKeyboard(content: @Composable () -> Unit) {
    InterceptPlatformTextInput(
        interceptor = NoopInterceptor,
        content = content
    )
}

// Never forwards the request, so the soft keyboard is not shown for the wrapped content.
@OptIn(ExperimentalComposeUiApi::class)
private object NoopInterceptor : PlatformTextInputInterceptor {
    /**
     * Suspends until the session is cancelled and never calls nextHandler, so no platform input
     * session starts. The Nothing return type means this method cannot finish normally.
     */
    override suspend fun interceptStartInputMethod(
        request: PlatformTextInputMethodRequest,
        nextHandler: PlatformTextInputSession
    ): Nothing = awaitCancellation()
}
