package com.soldetix.android.phone

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.App
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.call.current
import com.soldetix.android.feature.call.idleUntil
import com.soldetix.android.feature.call.readyToCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The manifest's PHONE_STATE receivers: a cellular call going off-hook ends the app call; a ringing test call is completed once. */
@RunWith(RobolectricTestRunner::class)
class NativeCallReceiverTest : ServerTest() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The system delivers a phone state to the receivers the manifest declares for it. */
    private fun deliver(state: Intent) {
        val receivers = app.packageManager.queryBroadcastReceivers(state, 0)
        assertTrue(receivers.any { it.activityInfo.name == CallReceiver::class.java.name })
        receivers.forEach {
            val receiver = Class.forName(it.activityInfo.name).getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            (receiver as BroadcastReceiver).onReceive(app, state)
        }
    }

    @Test
    fun nativeCallOffHookEndsTheAppCall() {
        signIn("+447911129031")
        val calls = readyToCall()
        calls.placeCall("+442079460001", false)
        idleUntil("call active") { calls.current.state == SessionState.Active }

        deliver(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK))
        idleUntil("app call ended") { !calls.hasActiveCall() }
    }

    @Test
    fun ringingTestCallIsCompletedOnce() {
        signIn("+447911129032")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The server's push asks for a test call; the app accepts it and opens the test window.
        val service = Robolectric.buildService(FirebaseMsgService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(bundleOf("event" to "test_request", "method" to "call", "test_id" to "t1")))
        await { Settings.getInstance().getString("call.TEST_ID") }

        deliver(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+447911000001"))
        // The stand-in counts each POST api/tests/<id>/complete as a delivered call test.
        val tester = App.get(app).testerApi
        await { tester.tester.execute().body()!!.callOption.deliveredCount.takeIf { it > 0 } }
        assertEquals(1, tester.tester.execute().body()!!.callOption.deliveredCount)
    }
}
