package com.soldetix.android.phone

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.call.current
import com.soldetix.android.feature.call.idleUntil
import com.soldetix.android.feature.call.readyToCall
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2.13: a cellular call going off-hook during an app call ends the app call (the manifest's PHONE_STATE receivers). */
@RunWith(RobolectricTestRunner::class)
class NativeCallReceiverTest : ServerTest() {

    @Test
    fun nativeCallOffHookEndsTheAppCall() {
        signIn("+447911129031")
        val calls = readyToCall()
        calls.placeCall("+442079460001", false)
        idleUntil("call active") { calls.current.state == SessionState.Active }

        // The system delivers the off-hook state to the receivers the manifest declares for it.
        val app = ApplicationProvider.getApplicationContext<Application>()
        val offHook = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK)
        val receivers = app.packageManager.queryBroadcastReceivers(offHook, 0)
        assertTrue(receivers.any { it.activityInfo.name == CallReceiver::class.java.name })
        receivers.forEach {
            val receiver = Class.forName(it.activityInfo.name).getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            (receiver as BroadcastReceiver).onReceive(app, offHook)
        }
        idleUntil("app call ended") { !calls.hasActiveCall() }
    }
}
