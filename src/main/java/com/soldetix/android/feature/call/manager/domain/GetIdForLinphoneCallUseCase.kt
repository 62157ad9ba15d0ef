package com.soldetix.android.feature.call.manager.domain

import org.linphone.core.Call

/**
 * Returns a stable id string for a Linphone call for logging and analytics.
 */
class GetIdForLinphoneCallUseCase {

    /**
     * Falls back to the remote address when the call log has no call id.
     */
    operator fun invoke(call: Call): String =
        call.callLog.callId ?: "${call.remoteAddress}"
}
