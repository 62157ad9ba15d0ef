/*
 * Reacts to phone-state broadcasts by reporting a pending test call as completed when an incoming
 * call starts ringing. The flow goes from caller-number extraction, through the authorization and
 * time-window checks against stored settings, to one asynchronous completion request. If that
 * request fails, it is handed to the retry helper obtained from Koin. Any check that does not pass
 * ends the handling silently, and exceptions are logged instead of crashing the receiver.
 */
package com.soldetix.android.phone

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import com.soldetix.android.App
import com.soldetix.android.dao.Settings
import com.soldetix.android.modules.reward.tester.model.TestRequest
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Completes a pending test call when a ringing incoming call arrives
 */
class TestCallReceiver : BroadcastReceiver() {
    private companion object {
        const val TAG = "TestCallReceiver"
    }

    /**
     * Everything runs on the main thread of the broadcast; the network request is only enqueued,
     * so its callback arrives after this method has returned.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            handlePhoneState(context, intent)
        } catch (exception: Exception) {
            Timber.tag(TAG).e(exception, "Failed to handle phone state")
        }
    }

    private fun handlePhoneState(context: Context, intent: Intent) {
        // Each early return drops the broadcast without logging.
        val callerNumber: String = extractCallerNumber(intent) ?: return
        val settings: Settings = Settings.getInstance() ?: return
        if (!testCallCanBeCompleted(settings)) return
        completeTestCallIfWindowIsOpen(context, settings, callerNumber)
    }

    private fun extractCallerNumber(intent: Intent): String? {
        val extras: Bundle = intent.extras ?: return null
        val stateString = extras.getString(TelephonyManager.EXTRA_STATE)
        val incomingNumber = extras.getString(TelephonyManager.EXTRA_INCOMING_NUMBER)

        return when {
            // States other than ringing, such as offhook or idle, give null, so only the ringing
            // broadcast triggers completion.
            stateString != TelephonyManager.EXTRA_STATE_RINGING -> null
            incomingNumber.isNullOrEmpty() -> null
            else -> incomingNumber
        }
    }

    /**
     * A call that arrives while callback verification is running is not treated as a test call.
     */
    private fun testCallCanBeCompleted(settings: Settings): Boolean =
        settings.isAuthorized && !callbackVerificationIsActive(settings)

    private fun callbackVerificationIsActive(settings: Settings): Boolean {
        val callbackStartTime: Long = settings.getLong("reg.CALLBACK_START_TIME", 0L)
        // A start time of 0 (the default when unset) means inactive; otherwise the check counts as
        // active for 60 seconds after the stored start.
        return callbackStartTime > 0 && System.currentTimeMillis() - callbackStartTime < 60_000L
    }

    private fun completeTestCallIfWindowIsOpen(context: Context, settings: Settings, callerNumber: String) {
        val testId: String = settings.getString("call.TEST_ID") ?: return
        val testStartTime: Long = settings.getLong("call.TEST_START_TIME", 0L)
        // The test counts only within 60 seconds of its start: if it started at T, a ring at
        // T+59999 ms completes it, and one at T+60000 ms is ignored.
        if (testStartTime <= 0 ||
            System.currentTimeMillis() - testStartTime >= 60_000L
        ) return

        Timber.tag(TAG).d("Completing test call %s from %s", testId, callerNumber)
        App.get(context).testerApi
            .completeCallTest(testId, callerNumber)
            .enqueue(completeCallback(testId, callerNumber))
    }

    private fun completeCallback(testId: String, callerNumber: String): Callback<TestRequest> =
        object : Callback<TestRequest> {
            override fun onResponse(call: Call<TestRequest>, response: Response<TestRequest>) {
                if (response.isSuccessful) {
                    Timber.tag(TAG).d("Test call completed")
                } else {
                    Timber.tag(TAG).d("Complete failed: %s", response.message())
                    // Both a non-successful response and a transport failure move the work to the
                    // retry helper, which retries for up to a further minute.
                    retryComplete(testId, callerNumber)
                }
            }

            override fun onFailure(call: Call<TestRequest>, throwable: Throwable) {
                Timber.tag(TAG).e(throwable, "Complete failed")
                retryComplete(testId, callerNumber)
            }
        }

    private fun retryComplete(testId: String, callerNumber: String) {
        // The helper is looked up from Koin at failure time, so it must be registered there or
        // this throws inside the async callback, outside onReceive's catch.
        KoinJavaComponent.get<RetryCompleteTestCallHelper>(RetryCompleteTestCallHelper::class.java)
            .retryCompleteTestCall(testId, callerNumber)
    }
}
