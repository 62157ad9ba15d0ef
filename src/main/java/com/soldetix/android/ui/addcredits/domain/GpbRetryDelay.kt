/*
 * Gives a linear retry delay: attempt 0 waits 300 ms and attempt 2 waits 1300 ms.
 */
package com.soldetix.android.ui.addcredits.domain

object GpbRetryDelay {
    private const val BASE_MS = 300L
    private const val STEP_MS = 500L

    fun millisForAttempt(attemptIndex: Int): Long = BASE_MS + STEP_MS * attemptIndex
}
