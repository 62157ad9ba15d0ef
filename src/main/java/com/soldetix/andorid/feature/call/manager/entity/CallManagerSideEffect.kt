/*
 * Event that carries a finished call, plus its rating inputs when present.
 */
package com.soldetix.andorid.feature.call.manager.entity

sealed interface CallManagerSideEffect {
    data class OnCallEnded(
        val call: Call,
        val callRateInputParams: CallRateInputParams?,
    ) : CallManagerSideEffect
}
