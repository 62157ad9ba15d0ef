/*
 * Merges remote recents, locally stored calls and contacts into one list flow, and offers
 * operations that change or re-fetch those sources. Writes and refreshes run fire-and-forget on a
 * private IO scope, while suspend variants let callers wait. Subscribers see changes only when the
 * sources behind recentsFlow emit again.
 */
package com.soldetix.android.feature.recents

import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.recents.data.repository.RecentsFromRemoteRepository
import com.soldetix.android.feature.recents.data.repository.RecentsLocalRepository
import com.soldetix.android.feature.recents.domain.entity.RecentsItem
import com.soldetix.android.feature.recents.domain.usecase.CombineRecentsFromRemoteAndLocalUseCase
import com.soldetix.android.feature.recents.domain.usecase.DeleteLocalItemUseCase
import com.soldetix.android.feature.recents.domain.usecase.RefreshRecentsAfterCallEndedUseCase
import com.soldetix.android.feature.recents.domain.usecase.RefreshRecentsUseCase
import com.soldetix.android.feature.recents.domain.usecase.SaveCallUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class RecentsFeature(
    private val recentsFromRemoteRepository: RecentsFromRemoteRepository,
    private val recentsLocalRepository: RecentsLocalRepository,
    private val combineRecentsFromRemoteAndLocalUseCase: CombineRecentsFromRemoteAndLocalUseCase,
    private val saveCallUseCase: SaveCallUseCase,
    private val refreshRecentsUseCase: RefreshRecentsUseCase,
    private val refreshRecentsAfterCallEndedUseCase: RefreshRecentsAfterCallEndedUseCase,
    private val featureContacts: FeatureContacts,
    private val deleteLocalItemUseCase: DeleteLocalItemUseCase,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Emits only after each of the three sources has emitted once, then re-runs the merge on every
     * new value from any of them.
     */
    val recentsFlow: Flow<List<RecentsItem>> = combine(
        recentsFromRemoteRepository.recentsFromApiFlow,
        recentsLocalRepository.getRecentsFlow,
        featureContacts.contactsFlow
    ) { recentsFromApi, recentsFromLocalDb, contacts ->
        combineRecentsFromRemoteAndLocalUseCase.invoke(recentsFromApi, recentsFromLocalDb, contacts)
    }

    fun refreshFromApi() {
        scope.launch {
            refreshRecentsUseCase.invoke()
        }
    }

    suspend fun refreshFromApiAndWait() {
        refreshRecentsUseCase.invoke()
    }

    fun saveCallStarted(session: Session) {
        scope.launch {
            saveCallUseCase.saveCallStarted(session)
        }
    }

    fun saveCallEnded(session: Session) {
        scope.launch {
            saveCallUseCase.saveCallEnded(session)
            // Runs only after saveCallEnded returns, within the same coroutine.
            refreshRecentsAfterCallEndedUseCase.invoke()
        }
    }

    suspend fun deleteItem(id: String) {
        // Takes the current merged list and waits until every source has emitted; an unknown id
        // returns without deleting anything.
        val item = recentsFlow.first().find { it.id == id } ?: return

        if (item.isFromLocalDb) {
            deleteLocalItemUseCase.invoke(item)
        } else {
            // A remote deletion is followed by a refresh so the remote source can emit the updated
            // list.
            recentsFromRemoteRepository.deleteItem(item.id)
            refreshRecentsUseCase.invoke()
        }
    }

    suspend fun getLastCall(): RecentsItem? {
        refreshRecentsUseCase.invoke()
        // Latest by dateTime in the merged list; null when the list is empty.
        return recentsFlow.first().maxByOrNull { it.dateTime }
    }

    /**
     * Blocks the calling thread until the refresh and the first merged emission complete.
     */
    fun getLastCallSync(): RecentsItem? = runBlocking {
        getLastCall()
    }

    /**
     * Returns the Job so callers can join or cancel the clear.
     */
    fun clearLocalRecentsHistory(): Job = scope.launch {
        recentsLocalRepository.clearRecents()
    }
}
