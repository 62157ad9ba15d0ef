/*
 * Pure mapping functions that convert Linphone registration and call states into the app's
 * RegistrationState and CallPhase. The registration mapping never returns null. The call mapping
 * groups many engine states into a few phases and returns null for null input and for any state it
 * does not list.
 */
package com.soldetix.android.feature.call.manager.linphone

import com.soldetix.andorid.feature.call.manager.entity.RegistrationState
import com.soldetix.android.feature.call.manager.sip.CallPhase
import org.linphone.core.Call

/**
 * Maps Linphone [org.linphone.core.RegistrationState] to [RegistrationState].
 */
fun org.linphone.core.RegistrationState?.toRegistrationState(): RegistrationState = when (this) {
    // A null engine state is treated like None, so every input yields a value.
    null -> RegistrationState.None
    org.linphone.core.RegistrationState.None -> RegistrationState.None
    org.linphone.core.RegistrationState.Progress -> RegistrationState.InProgress
    org.linphone.core.RegistrationState.Ok -> RegistrationState.Successful
    org.linphone.core.RegistrationState.Cleared -> RegistrationState.Cleared
    org.linphone.core.RegistrationState.Failed -> RegistrationState.Failed
    org.linphone.core.RegistrationState.Refreshing -> RegistrationState.Refreshing
}

/**
 * Maps Linphone [Call.State] to [CallPhase]. Returns null for null and for states without a matching phase.
 */
fun Call.State?.toCallPhase(): CallPhase? = when (this) {
    Call.State.OutgoingInit,
    Call.State.OutgoingProgress,
    -> CallPhase.Dialing

    Call.State.OutgoingRinging,
    Call.State.OutgoingEarlyMedia,
    -> CallPhase.Ringing

    // A push-announced call gets the same phase as one received directly, so consumers cannot tell
    // the two apart by phase.
    Call.State.IncomingReceived,
    Call.State.IncomingEarlyMedia,
    Call.State.PushIncomingReceived,
    -> CallPhase.IncomingReceived

    // Renegotiation, update and resume states still count as Connected, so a mid-call update does
    // not appear as a phase change.
    Call.State.Connected,
    Call.State.StreamsRunning,
    Call.State.UpdatedByRemote,
    Call.State.EarlyUpdatedByRemote,
    Call.State.EarlyUpdating,
    Call.State.Updating,
    Call.State.Resuming,
    -> CallPhase.Connected

    Call.State.Pausing,
    Call.State.Paused,
    -> CallPhase.Paused

    Call.State.PausedByRemote -> CallPhase.PausedByRemote
    Call.State.Error -> CallPhase.Error
    // End and Released both map to Ended, so a call's last two callbacks give the same phase
    // twice.
    Call.State.End,
    Call.State.Released,
    -> CallPhase.Ended

    else -> null
}
