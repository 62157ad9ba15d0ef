package com.soldetix.android.feature.recents.domain.usecase

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

// After a call ends, give the server time to register the call, then sync
// recents.
class RefreshRecentsAfterCallEndedUseCase(
    private val refreshRecentsUseCase: RefreshRecentsUseCase,
) {

    suspend operator fun invoke() {
        // Suspends for three seconds first; if the calling coroutine is cancelled during the wait,
        // the refresh never runs.
        delay(SERVER_CALL_REGISTRATION_DELAY)
        refreshRecentsUseCase()
    }

    private companion object {
        val SERVER_CALL_REGISTRATION_DELAY = 3.seconds
    }
}
