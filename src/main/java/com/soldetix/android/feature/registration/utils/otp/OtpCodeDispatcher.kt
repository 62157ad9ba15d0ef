/*
 * Keeps one process-wide pair of callbacks so broadcast receivers can hand codes and timeouts to
 * whichever caller registered last; with none registered, dispatches are dropped.
 */
package com.soldetix.android.feature.registration.utils.otp

internal object OtpCodeDispatcher {
    @Volatile
    private var codeListener: ((String) -> Unit)? = null

    @Volatile
    private var timeoutListener: (() -> Unit)? = null

    /**
     * Calling with only the first argument also clears the timeout callback.
     */
    fun setListener(onCodeCaptured: ((String) -> Unit)?, onSmsRetrieverTimeout: (() -> Unit)? = null) {
        codeListener = onCodeCaptured
        timeoutListener = onSmsRetrieverTimeout
    }

    fun dispatch(code: String) {
        codeListener?.invoke(code)
    }

    fun dispatchTimeout() {
        timeoutListener?.invoke()
    }
}
