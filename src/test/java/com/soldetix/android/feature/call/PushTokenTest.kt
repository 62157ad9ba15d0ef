package com.soldetix.android.feature.call

import android.os.Looper
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.asConsole
import com.soldetix.android.dao.Settings
import com.soldetix.android.phone.FirebaseMsgService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** A new push token goes to the server (PUT v2/device) once; the same token again is not sent. */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest : ServerTest() {

    @Test
    fun newTokenIsSentOnce() {
        signIn("+447700900424")
        await("sign-in's own device update") { Settings.getInstance().getInt("push.REG_VERSION", 0) != 0 }
        val service = Robolectric.buildService(FirebaseMsgService::class.java).create().get()
        val log = ByteArrayOutputStream()
        fun puts() = Regex("PUT /v2/device\\b").findAll(log.toString()).count()
        log.asConsole {
            service.onNewToken("fcm-token-424")
            idleUntil("device update") { puts() == 1 }
            repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
            service.onNewToken("fcm-token-424")
            repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
            assertEquals(1, puts())
        }
    }
}
