package com.soldetix.android.feature.call

import android.app.Application
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyNotDefined
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.asConsole
import com.soldetix.android.feature.call.ui.ui.activity.CallActivity
import com.soldetix.android.feature.subscriptions.ui.MinuteBundlesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.AudioDeviceInfoBuilder
import java.io.ByteArrayOutputStream
import java.time.Duration

/** The call screen (mute, hold, DTMF, hang up), then the post-call screen with the call-finished
 * status and the call-started answer's rating card (a rating reaches the server), add-credits card and bundle offer,
 * which opens the bundles screen; call-started is posted once per call. The audio device list switches to wired
 * headphones without a microphone. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp") // a screen tall enough for every post-call card
class CallScreenTest : ServerTest() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val mic = "Microphone, long tap to toggle call hold"

    private fun callActivity() = Robolectric.buildActivity(
        CallActivity::class.java, CallActivity.getIntent(app, "+442079460000", false, false, false)
    ).setup().get()

    @Test
    fun callScreenMutesHoldsSendsDtmfAndHangsUpIntoThePostCallScreen() {
        signIn("+447700900401")
        server.setBalance("+447700900401", 1.01) // a minute to London (0.02) takes it under 1
        // Wired headphones (no microphone) plugged in beside the earpiece and the speaker.
        shadowOf(app.getSystemService(AudioManager::class.java)).setOutputDevices(listOf(
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_WIRED_HEADPHONES
        ).map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() })
        val calls = readyToCall()
        val log = ByteArrayOutputStream()
        log.asConsole { onScreens {
            val activity = callActivity()
            stepUntil("call active") { calls.current.state == SessionState.Active }
            onNodeWithContentDescription(mic).performClick()
            stepUntil("muted") { !calls.current.media.micEnabled }
            onNodeWithContentDescription(mic).performTouchInput { longClick() }
            stepUntil("on hold") { calls.current.state is SessionState.OnHold }
            onNodeWithContentDescription(mic).performTouchInput { longClick() }
            stepUntil("resumed") { calls.current.state == SessionState.Active }
            // The speaker, then the headphones entry the audio device list offers.
            for ((label, device) in listOf(R.string.call_feature_text_speaker to CallAudioDevice.SPEAKER, R.string.call_feature_text_headphones to CallAudioDevice.HEADSET)) {
                onNodeWithContentDescription("Audio device").performClick()
                stepUntil("device list") { app.getString(label) in texts() }
                onNodeWithText(app.getString(label)).performClick()
                stepUntil("$device picked") { calls.current.media.audioDevice == device }
            }

            onNodeWithContentDescription("Dialpad").performClick()
            mainClock.advanceTimeBy(500)
            onNodeWithText("5").performClick()
            onNodeWithText("#").performClick()
            stepUntil("DTMF shown") { "5#" in texts() }

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // a call of 2 s: a minute charged
            // Hang up: the post-call screen shows the call as the server's call-finished answer rates it (its status, or
            // the duration of a call that lasted a second or more).
            onNodeWithContentDescription("Hangup").performClick()
            stepUntil("post-call status") { texts().any { it == "answered" || it == "failed" || it == "1 min" } }
            assertTrue("+44 20 7946 0000" in texts())
            // The call-started answer's rating card, and its add-credits card (the call took the balance under 1).
            stepUntil("rating card") { app.getString(R.string.post_call_feature_feedback_title) in texts() }
            assertTrue(app.getString(R.string.post_call_feature_add_credits_get_more_minutes) in texts())
            // Two of its five stars (unlabelled clickables): a low rating asks why.
            val stars = onAllNodes(hasClickAction() and keyNotDefined(SemanticsProperties.Text) and keyNotDefined(SemanticsProperties.ContentDescription))
            stars.assertCountEquals(5)
            stars[1].performClick()
            stepUntil("reasons") { "Hard to hear" in texts() }
            onNodeWithText("Hard to hear").performClick()
            // The offer of the call-started answer: the called country's bundle, which opens the bundles screen.
            stepUntil("bundle offer") { "United Kingdom 100 minutes" in texts() }
            onNodeWithText("Post call subscription get").performSemanticsAction(SemanticsActions.OnClick)
            var opened: android.content.Intent? = null
            stepUntil("bundles screen opened") { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
            assertEquals(MinuteBundlesActivity::class.java.name, opened!!.component!!.className)
            assertEquals("GB", opened.getStringExtra("extraCountry"))
            stepUntil("call screen closed") { activity.isFinishing }
            // Leaving the screen sends the rating in the next analytics batch, which the stand-in logs.
            await("rating posted") { log.toString().lines().any { "event=call_rate," in it && ", rate=2, reasons=[hard_to_hear]," in it } }
        } }
        // The stand-in logs each request: the notifier's report is the one the post-call screen reuses.
        assertEquals(1, Regex("POST /v2/activity/call-started").findAll(log.toString()).count())
    }
}
