/*
 * Sealed set of call events: a call that ended, possibly with no call object, or an incoming call
 * carrying its number and id.
 */
package com.soldetix.android.feature.call.manager.linphone

import com.soldetix.andorid.feature.call.manager.entity.Call

sealed interface LinphoneManagerSideEffect {
    data class CallEnded(
        val call: Call?
    ) : LinphoneManagerSideEffect

    data class IncomingCallReceived(
        val number: String,
        val callId: String
    ) : LinphoneManagerSideEffect
}
