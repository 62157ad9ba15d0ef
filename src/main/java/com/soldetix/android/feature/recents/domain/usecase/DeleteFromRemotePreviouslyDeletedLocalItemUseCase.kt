/*
 * Carries local soft deletions over to the server: it reads one snapshot of each repository's
 * flow, finds the remote twin of every local item marked deleted, and deletes those remote ids
 * concurrently.
 */
package com.soldetix.android.feature.recents.domain.usecase

import com.soldetix.android.feature.recents.data.repository.RecentsFromRemoteRepository
import com.soldetix.android.feature.recents.data.repository.RecentsLocalRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

class DeleteFromRemotePreviouslyDeletedLocalItemUseCase(
    private val recentsLocalRepository: RecentsLocalRepository,
    private val recentsFromRemoteRepository: RecentsFromRemoteRepository,
) {

    suspend operator fun invoke() {
        val locals = recentsLocalRepository.getRecentsFlow.first()
        val deletedLocals = locals.filter { it.isDeleted }
        // A null remote snapshot ends the call before anything is deleted.
        val currentRemotes = recentsFromRemoteRepository.recentsFromApiFlow.first() ?: return

        val remoteIndex = RemoteRecentsIndex(currentRemotes)
        val idsToDelete = deletedLocals.mapNotNull { remoteIndex.twinOf(it)?.id }

        // coroutineScope waits for all deletions, and if one throws, the rest are cancelled and
        // the exception reaches the caller.
        coroutineScope {
            idsToDelete.map { id ->
                async {
                    recentsFromRemoteRepository.deleteItem(id)
                }
            }.awaitAll()
        }
    }

}
