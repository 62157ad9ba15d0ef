/*
 * Turns a call-manager session into a local recents record at call start and at call end. Both
 * paths build the record with toRecentsItem from the session's timing, remote party, direction and
 * state. The start path inserts only when absent, with zero duration. The end path upserts with
 * the measured duration, so an ended call with the same id overwrites the record written at start.
 */
package com.soldetix.android.feature.recents.domain.usecase

import com.soldetix.andorid.feature.call.manager.entity.Direction
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.feature.recents.data.repository.RecentsLocalRepository
import com.soldetix.android.feature.recents.domain.entity.RecentsItem
import com.soldetix.android.feature.recents.domain.entity.RecentsItemIds
import java.time.LocalDateTime

class SaveCallUseCase(
    private val recentsLocalRepository: RecentsLocalRepository,
) {

    // Inserts a recents record for the session unless one with the same id
    // already exists. Sessions without an id are skipped.
    suspend fun saveCallStarted(session: Session) {
        val remoteId = session.id.takeIf { it.isNotBlank() } ?: return
        recentsLocalRepository.insertRecentsIfAbsent(session.toRecentsItem(id = remoteId, durationSec = 0))
    }

    // Inserts or updates the recents record for the ended session, using a
    // new local id when the session has none.
    suspend fun saveCallEnded(session: Session) {
        val remoteId = session.id.takeIf { it.isNotBlank() }
        // With no session id there is nothing to match against the start record, so the ended call
        // is stored under a separate local id.
        val recordId = remoteId ?: RecentsItemIds.newLocal()
        recentsLocalRepository.upsertRecents(session.toRecentsItem(id = recordId, durationSec = session.timing.durationSec))
    }

    private fun Session.toRecentsItem(id: String, durationSec: Int): RecentsItem {
        // A session with no start time is dated at the moment of saving, which can differ from the
        // real call start.
        val timestamp = timing.startedAt ?: LocalDateTime.now()
        return RecentsItem(
            id = id,
            dateTime = timestamp,
            number = remote.msisdn,
            isIncoming = direction == Direction.Incoming,
            isSuccessful = isSuccessful,
            durationInSec = durationSec,
            isDeleted = false,
            subscriptionUsed = null,
            isYollaFreeCall = remote.isA2aCall,
            isFromLocalDb = true,
        )
    }

    private val Session.isSuccessful: Boolean
        get() {
            val state = state

            // Active and on-hold count as successful, and Ended uses its own flag. States before
            // connection count as failed, so a session saved while ringing is stored as
            // unsuccessful.
            return when (state) {
                is SessionState.Ended -> state.isSucceed
                SessionState.Active -> true
                is SessionState.OnHold -> true
                SessionState.Incoming,
                SessionState.Idle,
                SessionState.Dialing,
                SessionState.Ringing,
                    -> false
            }
        }

}
