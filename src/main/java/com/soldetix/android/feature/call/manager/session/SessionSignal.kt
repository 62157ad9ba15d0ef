/*
 * Defines the external events the reducer consumes: a new call snapshot, the outcome of starting
 * the call service, and a change in audio devices.
 */
package com.soldetix.android.feature.call.manager.session

import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.ServiceFailureReason
import com.soldetix.android.feature.call.manager.sip.CallSnapshot

internal sealed interface SessionSignal : SessionInput {

    data class CallStateChanged(val snapshot: CallSnapshot) : SessionSignal

    /**
     * The reducer acts only on a non-null reason; null leaves the session unchanged.
     */
    data class ServiceStartResult(
        val reason: ServiceFailureReason?,
    ) : SessionSignal

    data class AudioDevicesChanged(
        val available: List<CallAudioDevice>,
        val current: CallAudioDevice?,
    ) : SessionSignal
}
