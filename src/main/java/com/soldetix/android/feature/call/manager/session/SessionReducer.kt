/*
 * Turns each command or signal into a new Session plus a list of side effects, and performs none
 * of those effects itself. Once a call is in progress, user commands mostly pass straight through
 * as effects. Placing a call is first checked against connectivity, registration, microphone
 * permission and a busy line. Signals rebuild the session from the latest call snapshot, carrying
 * direction, media and quality readings over only when the snapshot continues the same live call.
 * Transition effects come from comparing each snapshot with the state passed in, so every input
 * must be reduced against the session returned for the previous one.
 */
package com.soldetix.android.feature.call.manager.session

import com.soldetix.andorid.feature.call.manager.entity.CallHealth
import com.soldetix.andorid.feature.call.manager.entity.CallKind
import com.soldetix.andorid.feature.call.manager.entity.CallStartError
import com.soldetix.andorid.feature.call.manager.entity.Direction
import com.soldetix.andorid.feature.call.manager.entity.HoldOrigin
import com.soldetix.andorid.feature.call.manager.entity.MediaState
import com.soldetix.andorid.feature.call.manager.entity.RemoteParty
import com.soldetix.andorid.feature.call.manager.entity.ServiceFailureReason
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.andorid.feature.call.manager.entity.Timing
import com.soldetix.android.feature.call.manager.sip.CallPhase
import com.soldetix.android.feature.call.manager.sip.CallSnapshot

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

internal class SessionReducer {

    fun reduce(state: Session, input: SessionInput, ctx: ReduceContext): Decision {
        return when (input) {
            is SessionCommand -> reduceCommand(state, input, ctx)
            is SessionSignal -> reduceSignal(state, input, ctx)
        }
    }

    private fun reduceCommand(state: Session, command: SessionCommand, ctx: ReduceContext): Decision {
        return when (command) {
            is SessionCommand.PlaceCall -> placeCall(command, ctx)
            is SessionCommand.Accept -> onAccept(state)
            is SessionCommand.Terminate -> onTerminate(state)
            is SessionCommand.Hold -> withSession(state) {
                Decision(it, listOf(SessionEffect.HoldCall))
            }
            is SessionCommand.Resume -> withSession(state) {
                Decision(it, listOf(SessionEffect.ResumeCall))
            }
            is SessionCommand.ToggleMute -> withSession(state) {
                Decision(it, listOf(SessionEffect.ToggleMute))
            }
            is SessionCommand.ChangeAudioDevice -> withSession(state) {
                Decision(it, listOf(SessionEffect.SwitchAudioDevice(command.device)))
            }
            is SessionCommand.SendDtmf -> withSession(state) {
                Decision(it, listOf(SessionEffect.SendDtmf(command.char)))
            }
        }
    }

    /**
     * The current state is not consulted: a new outgoing Session replaces it. Its id stays empty
     * until the first snapshot supplies one, and onCallStateChanged then sees the ids differ and
     * emits SaveRecentStarted.
     */
    private fun placeCall(command: SessionCommand.PlaceCall, ctx: ReduceContext): Decision {
        val party = remoteParty(
            msisdn = command.number,
            isA2aCall = command.isA2aCall,
            testCallNumber = ctx.testCallNumber
        )
        // When a precondition fails, the session goes straight to a failed Ended state and only
        // the failure is tracked. No PlaceCall effect is emitted.
        startGuard(ctx)?.let { errorCode ->
            val next = Session(
                id = "",
                direction = Direction.Outgoing,
                state = SessionState.Ended(isSucceed = false),
                remote = party,
                timing = Timing(startedAt = LocalDateTime.now())
            )
            return Decision(
                session = next,
                effects = listOf(
                    SessionEffect.Track(CallAnalyticsEvent.CallStartFailed(errorCode))
                )
            )
        }
        val next = Session(
            id = "",
            direction = Direction.Outgoing,
            state = SessionState.Dialing,
            remote = party,
            timing = Timing(startedAt = LocalDateTime.now())
        )
        return Decision(
            session = next,
            effects = listOf(SessionEffect.PlaceCall(command.number, command.isA2aCall))
        )
    }

    /**
     * Checks run in this order and only the first failing one is reported. For example, no
     * internet plus no microphone permission yields NO_INTERNET_CONNECTION.
     */
    private fun startGuard(ctx: ReduceContext): CallStartError? = when {
        !ctx.hasInternet -> CallStartError.NO_INTERNET_CONNECTION
        !ctx.registered -> CallStartError.NO_SIP_REGISTRATION
        !ctx.micGranted -> CallStartError.NO_MICROPHONE_PERMISSION
        ctx.gsmBusy -> CallStartError.ANOTHER_CALL_IN_PROGRESS
        else -> null
    }

    /**
     * Accept emits AcceptCall only while the call is Incoming; in any other live state it changes
     * nothing.
     */
    private fun onAccept(state: Session): Decision = withSession(state) { session ->
        if (session.state == SessionState.Incoming) {
            Decision(session = session, effects = listOf(SessionEffect.AcceptCall))
        } else {
            Decision(session = session)
        }
    }

    private fun onTerminate(state: Session): Decision = withSession(state) {
        Decision(session = it, effects = listOf(SessionEffect.TerminateCalls))
    }

    // Runs the block only while a call is in progress; otherwise leaves the state untouched.
    private inline fun withSession(
        state: Session,
        block: (Session) -> Decision
    ): Decision {
        if (state.isIdle || state.state is SessionState.Ended) return Decision(state)
        return block(state)
    }

    private fun reduceSignal(state: Session, signal: SessionSignal, ctx: ReduceContext): Decision {
        return when (signal) {
            is SessionSignal.CallStateChanged -> onCallStateChanged(state, signal.snapshot, ctx)
            is SessionSignal.AudioDevicesChanged -> onAudioDevicesChanged(state, signal)
            is SessionSignal.ServiceStartResult -> onServiceStartResult(state, signal.reason)
        }
    }

    private fun onCallStateChanged(state: Session, snapshot: CallSnapshot, ctx: ReduceContext): Decision {
        // Late snapshots for a call that has already ended are ignored.
        if (!state.isIdle && state.state is SessionState.Ended && state.id == snapshot.id) {
            return Decision(state)
        }

        // An idle state or one holding an ended call carries nothing over to this snapshot; an
        // ended call with the same id was dropped above, so any ended state here is another call.
        val isFresh = state.isIdle || state.state is SessionState.Ended
        val prev: Session? = if (isFresh) null else state

        val nextState = phaseToState(snapshot)
        // isMid means the snapshot belongs to the session already held, so wasConnected stays true
        // once set. For example, Connected followed by Paused keeps wasConnected true even though
        // the phase is no longer Connected.
        val isMid = !state.isIdle && state.id == snapshot.id
        val wasConnected = snapshot.phase == CallPhase.Connected || (isMid && state.timing.wasConnected)

        // A fresh call takes its start time from the snapshot epoch. A continuing call keeps the
        // time it already has, which for a locally placed call is the dialing time set in
        // placeCall, so the epoch is used only when no time is recorded.
        val connectedAt = if (isFresh) {
            snapshot.startEpochSec?.let { epochToLocalDateTime(it) }
        } else {
            state.timing.startedAt ?: snapshot.startEpochSec?.let { epochToLocalDateTime(it) }
        }

        // Direction comes from the snapshot only for a fresh call, so a session created by
        // placeCall stays outgoing. Media is reset only from idle, so device info also carries
        // over from an ended session. Quality and bandwidth readings missing from the snapshot
        // fall back to the previous values of the same live call; for a fresh call prev is null
        // and nothing carries over.
        val nextSession = Session(
            id = snapshot.id,
            direction = if (isFresh) {
                if (snapshot.isIncoming) Direction.Incoming else Direction.Outgoing
            } else state.direction,
            state = nextState,
            remote = remoteParty(
                msisdn = snapshot.msisdn,
                isA2aCall = snapshot.isA2aCall,
                testCallNumber = ctx.testCallNumber
            ),
            media = (if (state.isIdle) MediaState() else state.media).copy(
                micEnabled = snapshot.micEnabled
            ),
            health = (if (isFresh) {
                CallHealth()
            } else state.health).copy(
                quality = snapshot.quality ?: prev?.health?.quality,
                qualityScore = snapshot.qualityScore ?: prev?.health?.qualityScore,
                uploadBandwidth = snapshot.uploadBandwidth ?: prev?.health?.uploadBandwidth,
                downloadBandwidth = snapshot.downloadBandwidth ?: prev?.health?.downloadBandwidth
            ),
            timing = Timing(
                startedAt = connectedAt,
                durationSec = snapshot.durationSec,
                wasConnected = wasConnected
            ),
            sipCode = snapshot.errorCode,
            sipReason = snapshot.errorReason
        )

        // Each effect fires on a change relative to the state passed in, so a repeated snapshot in
        // the same phase adds none of them.
        val effects = buildList<SessionEffect> {
            // This is true once per outgoing call, on the first snapshot with a new non-blank id,
            // unless that snapshot already reports the end. For example, the empty id from
            // placeCall followed by a Dialing snapshot with id c1 gives true, and the next c1
            // snapshot gives false.
            val saveStarted = snapshot.id.isNotBlank() &&
                    state.id != snapshot.id &&
                    !snapshot.isIncoming &&
                    nextState !is SessionState.Ended
            if (saveStarted) add(SessionEffect.SaveRecentStarted(nextSession))

            if (nextState == SessionState.Incoming &&
                (state.isIdle || state.state != SessionState.Incoming)
            ) {
                add(SessionEffect.IncomingCallArrived(nextSession))
            }

            // The ticker starts on the first move to Active. Resuming from OnHold back to Active
            // does not start it again, because nothing here stops it on hold.
            if (nextState == SessionState.Active &&
                state.state != SessionState.Active &&
                state.state !is SessionState.OnHold
            ) {
                add(SessionEffect.StartStatsTicker)
            }

            if (nextState is SessionState.OnHold && nextState.origin == HoldOrigin.Local) {
                val prevLocalHold = (state.state as? SessionState.OnHold)?.origin == HoldOrigin.Local
                // The hold is tracked once per entry into a local hold, only inside the early
                // window. For example, a first Paused snapshot with durationSec 3 is tracked,
                // while one with 7 is not.
                if (!prevLocalHold && snapshot.durationSec < HOLD_DEBUG_WINDOW_SEC) {
                    add(SessionEffect.Track(CallAnalyticsEvent.HoldInFirst5s(callId = snapshot.id)))
                }
            }

            // End handling runs once per call: a repeated Ended snapshot with the same id returns
            // early, and an already ended state fails this check. EndedWhileOnHold inspects the
            // previous state because nextState is already Ended.
            if (nextState is SessionState.Ended && (state.isIdle || state.state !is SessionState.Ended)) {
                add(SessionEffect.StopStatsTicker)
                if (state.state is SessionState.OnHold) {
                    add(SessionEffect.Track(CallAnalyticsEvent.EndedWhileOnHold(callId = snapshot.id)))
                }
                add(SessionEffect.SaveRecentEnded(nextSession))
                add(SessionEffect.RefreshUser)
                add(SessionEffect.Track(CallAnalyticsEvent.CallEnded(session = nextSession)))
            }
        }

        return Decision(session = nextSession, effects = effects)
    }

    private fun onAudioDevicesChanged(state: Session, signal: SessionSignal.AudioDevicesChanged): Decision {
        // Device updates are applied only during a live call and are dropped otherwise.
        if (state.isIdle || state.state is SessionState.Ended) return Decision(state)
        return Decision(
            session = state.copy(
                media = state.media.copy(
                    audioDevice = signal.current,
                    availableDevices = signal.available
                )
            )
        )
    }

    /**
     * A failure reported while a call is live ends it locally with the same end-of-call effects as
     * an Ended snapshot, plus TerminateCalls. A later Ended snapshot with the same id then returns
     * early in onCallStateChanged, so those effects are not emitted twice.
     */
    private fun onServiceStartResult(state: Session, reason: ServiceFailureReason?): Decision {
        return when {
            reason != null && !state.isIdle && state.state !is SessionState.Ended -> state.copy(
                state = SessionState.Ended(isSucceed = false)
            ).let { ended ->
                Decision(
                    session = ended,
                    effects = listOf(
                        SessionEffect.TerminateCalls,
                        SessionEffect.StopStatsTicker,
                        SessionEffect.SaveRecentEnded(ended),
                        SessionEffect.RefreshUser,
                        SessionEffect.Track(CallAnalyticsEvent.CallEnded(session = ended))
                    )
                )
            }
            else -> Decision(state)
        }
    }

    /**
     * Both Ended and Error map to Ended, and only Ended counts as succeeded. The SIP code and
     * reason are copied in either case.
     */
    private fun phaseToState(snap: CallSnapshot): SessionState = when (snap.phase) {
        CallPhase.Dialing -> SessionState.Dialing
        CallPhase.Ringing -> SessionState.Ringing
        CallPhase.IncomingReceived -> SessionState.Incoming
        CallPhase.Connected -> SessionState.Active
        CallPhase.Paused -> SessionState.OnHold(HoldOrigin.Local)
        CallPhase.PausedByRemote -> SessionState.OnHold(HoldOrigin.Remote)
        CallPhase.Ended, CallPhase.Error -> SessionState.Ended(
            isSucceed = snap.phase == CallPhase.Ended,
            sipCode = snap.errorCode,
            sipReason = snap.errorReason
        )
    }

    /**
     * Uses the device's default zone, so the same epoch yields different local times in different
     * zones.
     */
    private fun epochToLocalDateTime(epochSec: Long): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSec), ZoneId.systemDefault())

    private companion object {
        const val HOLD_DEBUG_WINDOW_SEC = 5

        fun remoteParty(msisdn: String, isA2aCall: Boolean, testCallNumber: String): RemoteParty =
            RemoteParty(msisdn, isA2aCall, resolveCallKind(msisdn, isA2aCall, testCallNumber))

        // TEST takes precedence over A2A, and a blank test number never matches, so no call is
        // classified TEST while it is unset.
        fun resolveCallKind(msisdn: String, isA2aCall: Boolean, testCallNumber: String): CallKind = when {
            testCallNumber.isNotBlank() && msisdn == testCallNumber -> CallKind.TEST
            isA2aCall -> CallKind.A2A
            else -> CallKind.PSTN
        }
    }
}
