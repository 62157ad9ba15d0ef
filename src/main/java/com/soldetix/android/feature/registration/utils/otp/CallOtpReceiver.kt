/*
 * Handles phone-state broadcasts to capture a verification code from an incoming call. On a
 * ringing call with a known caller number, it asks the settings feature whether callback
 * verification is active. If it is, it stores the caller number there, takes the last CODE_LENGTH
 * characters of that number as the code, and hands the code to OtpCodeDispatcher, which forwards
 * it to whatever listener is registered.
 */
package com.soldetix.android.feature.registration.utils.otp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import org.koin.java.KoinJavaComponent
import timber.log.Timber

internal class CallOtpReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val extras = intent.extras ?: return
            val state = extras.getString(TelephonyManager.EXTRA_STATE)
            val from = extras.getString(TelephonyManager.EXTRA_INCOMING_NUMBER)
            Timber.tag(TAG).d("onReceive state=%s", state)
            if (state != TelephonyManager.EXTRA_STATE_RINGING) return
            if (from == null) return

            // Only intercept the call while callback verification is active.
            val settings = KoinJavaComponent.get<LegacySettingsFeature>(LegacySettingsFeature::class.java)
            if (!settings.isCallbackVerificationActive(60_000L)) {
                Timber.tag(TAG).d("skip: callback verification is not active")
                return
            }

            settings.callerId = from
            // The code is the last digits of the calling number.
            val code = from.substring(from.length - CODE_LENGTH)
            Timber.tag(TAG).i("dispatch code")
            OtpCodeDispatcher.dispatch(code)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "onReceive failed")
        }
    }

    private companion object {
        const val TAG = "CallOtpReceiver"
        const val CODE_LENGTH = 4
    }
}
