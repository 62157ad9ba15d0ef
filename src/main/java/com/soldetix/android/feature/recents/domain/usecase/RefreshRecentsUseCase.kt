/*
 * Runs one recents sync on ioDispatcher: it updates contacts, refreshes remote recents, then
 * deletes from remote the items that were deleted locally, in that order. Failures other than
 * cancellation are logged and swallowed, so callers never get an error.
 */
package com.soldetix.android.feature.recents.domain.usecase

import android.util.Log
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.recents.data.repository.RecentsFromRemoteRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class RefreshRecentsUseCase(
    private val featureContacts: FeatureContacts,
    private val recentsFromRemoteRepository: RecentsFromRemoteRepository,
    private val deleteFromRemotePreviouslyDeletedLocalItemUseCase: DeleteFromRemotePreviouslyDeletedLocalItemUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * There is one lock per instance, so a concurrent caller suspends until the running sync ends
     * and then runs its own.
     */
    private val refreshMutex = Mutex()

    suspend operator fun invoke() {
        withContext(ioDispatcher) {
            refreshMutex.withLock {
                // The first step that throws skips the rest. Cancellation is rethrown so that
                // cancelling the scope still propagates.
                runCatching {
                    featureContacts.updateContacts()
                    recentsFromRemoteRepository.refresh()
                    deleteFromRemotePreviouslyDeletedLocalItemUseCase.invoke()
                }.onFailure { error ->
                    if (error is CancellationException) throw error
                    Log.e(TAG, "Recents refresh failed", error)
                }
            }
        }
    }

    private companion object {
        const val TAG = "RefreshRecentsUseCase"
    }
}
