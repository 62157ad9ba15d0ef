package com.soldetix.android.feature.call.manager.linphone

import com.soldetix.andorid.feature.call.manager.entity.CallStartError

/**
 * Result of starting an outgoing call.
 */
sealed class MakeCallResult {
    /** Call was started. */
    data object Success : MakeCallResult()

    /** Call could not be placed; [error] describes the reason. */
    data class Error(val error: CallStartError) : MakeCallResult()
}
