package com.soldetix.android.feature.call

import android.app.Application
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.call.manager.service.CallService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A call runs in the call service, whose foreground notification follows it and whose hang-up ends it. */
@RunWith(RobolectricTestRunner::class)
class CallServiceTest : ServerTest() {

    @Test
    fun callServiceShowsTheOngoingCallAndHangsItUp() {
        signIn("+447700900403")
        val calls = readyToCall()
        val app = ApplicationProvider.getApplicationContext<Application>()
        calls.placeCall("+442079460000", false)
        val service = Robolectric.buildService(CallService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        val title = { NotificationCompat.getContentTitle(shadowOf(service).lastForegroundNotification).toString() }
        idleUntil("ongoing notification") {
            calls.current.state == SessionState.Active &&
                title() == app.getString(R.string.call_feature_notification_call_in_progress_title)
        }

        service.onStartCommand(CallService.getEndCallIntent(app), 0, 2)
        idleUntil("call ended") { calls.current.state is SessionState.Ended || calls.current.isIdle }
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(false, calls.hasActiveCall())
    }
}
