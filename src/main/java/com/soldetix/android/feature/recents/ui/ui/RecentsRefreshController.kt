/*
 * Tracks pull-to-refresh and first-load state for the recents screen. A pull runs the waiting
 * refresh in scope and sets isPullRefreshing around it. The first resume launches one waiting
 * refresh and marks the first attempt finished even if it fails. Every later resume calls the
 * non-waiting refresh instead. The state is exposed read-only as a StateFlow.
 */
package com.soldetix.android.feature.recents.ui.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RecentsRefreshController(
    private val scope: CoroutineScope,
    private val refreshRecentsAndWait: suspend () -> Unit,
    private val refreshRecents: () -> Unit,
) {

    data class State(
        val isPullRefreshing: Boolean = false,
        val isFirstRefreshAttemptFinished: Boolean = false,
    )

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private var firstRefreshJob: Job? = null

    fun onPullToRefresh() {
        // A pull that arrives while the flag is already set is ignored.
        if (mutableState.value.isPullRefreshing) return
        scope.launch {
            mutableState.update { it.copy(isPullRefreshing = true) }
            try {
                refreshRecentsAndWait()
            } finally {
                // finally clears the flag even when the refresh throws or the coroutine is
                // cancelled, so the indicator cannot stay on.
                mutableState.update { it.copy(isPullRefreshing = false) }
            }
        }
    }

    fun onScreenResumed() {
        if (mutableState.value.isFirstRefreshAttemptFinished) {
            refreshRecents()
            return
        }
        // firstRefreshJob is never reset, so resumes during the first refresh do not start a
        // second one.
        if (firstRefreshJob != null) return
        firstRefreshJob =
            scope.launch {
                try {
                    refreshRecentsAndWait()
                } finally {
                    // The attempt is marked finished even on failure or cancellation, so later
                    // resumes switch to refreshRecents.
                    mutableState.update {
                        it.copy(
                            isFirstRefreshAttemptFinished = true,
                        )
                    }
                }
            }
    }
}
