/*
 * Reports whether the telephony service shows a cellular call that is either off-hook or ringing,
 * and returns a plain boolean without keeping any state.
 */
package com.soldetix.android.feature.call.manager.domain

import android.content.Context
import android.telephony.TelephonyManager
import timber.log.Timber

/**
 * Checks whether there is an active or ringing GSM call via [TelephonyManager].
 */
class GetHasActiveGsmCallUseCase(private val context: Context) {

    operator fun invoke(): Boolean {
        return try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val callState = telephonyManager.callState
            callState == TelephonyManager.CALL_STATE_OFFHOOK || callState == TelephonyManager.CALL_STATE_RINGING
        } catch (e: Exception) {
            // Any exception while reading the call state is logged and reported as no call, so
            // callers never see a throw.
            Timber.e(e, "Failed to check GSM call state")
            false
        }
    }
}
