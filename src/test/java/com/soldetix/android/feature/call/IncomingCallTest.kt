package com.soldetix.android.feature.call

import android.app.Application
import android.app.KeyguardManager
import android.app.Notification
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.soldetix.andorid.feature.call.manager.entity.Direction
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.call.manager.service.CallService
import com.soldetix.android.feature.call.ui.ui.activity.CallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Core
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An INVITE rings through the call service's notification; declined on the incoming screen, accepted from the notification. */
@RunWith(RobolectricTestRunner::class)
class IncomingCallTest : ServerTest() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** An INVITE arrives: the session turns incoming and the call service posts the incoming-call notification. */
    private fun ring(): Notification {
        val calls = koin.get<com.soldetix.andorid.feature.call.manager.CallManagerFeature>()
        Core.receiveIncomingInvite("sip:441632960001@127.0.0.1")
        idleUntil("incoming session") { calls.current.state == SessionState.Incoming }
        assertEquals(Direction.Incoming, calls.current.direction)
        val service = Robolectric.buildService(CallService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        return shadowOf(service).lastForegroundNotification
    }

    @Test
    fun incomingCallIsDeclinedOnTheIncomingScreenAndAcceptedFromTheNotification() {
        signIn("+447700900404")
        val calls = readyToCall()
        onScreens {
            // On a locked screen the full-screen intent opens the incoming screen; Decline ends the call and closes it.
            val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))
            keyguard.setKeyguardLocked(true)
            val first = ring()
            keyguard.setKeyguardLocked(false)
            val incoming = Robolectric.buildActivity(CallActivity::class.java, shadowOf(first.fullScreenIntent).savedIntent)
                .setup().get()
            stepUntil("incoming screen") { app.getString(R.string.call_feature_text_decline) in texts() }
            // The round buttons show their images: Answer, and Decline, which is tapped.
            onNodeWithContentDescription("Answer").assertExists()
            onNodeWithContentDescription("Terminate call").performClick()
            stepUntil("declined") { calls.current.state is SessionState.Ended || calls.current.isIdle }
            stepUntil("incoming screen closed") { incoming.isFinishing }

            // Unlocked, the notification has no full-screen intent; tapping it accepts: the call screen opens connected.
            val second = ring()
            assertNull(second.fullScreenIntent)
            Robolectric.buildActivity(CallActivity::class.java, shadowOf(second.contentIntent).savedIntent).setup()
            stepUntil("accepted") { calls.current.state == SessionState.Active }
            assertTrue(calls.hasActiveCall())
        }
    }
}
