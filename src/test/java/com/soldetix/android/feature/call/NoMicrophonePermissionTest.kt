package com.soldetix.android.feature.call

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.call.ui.ui.activity.CallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Without the microphone permission the call screen says so and asks for it (its back button leaves), and dials once it is given. */
@RunWith(RobolectricTestRunner::class)
class NoMicrophonePermissionTest : ServerTest() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun withoutMicrophonePermissionTheScreenAsksForItBeforeDialling() {
        signIn("+447700900402")
        val calls = readyToCall(microphone = false)
        fun callActivity() = Robolectric.buildActivity(
            CallActivity::class.java, CallActivity.getIntent(app, "+442079460000", false, false, false)
        ).setup()
        onScreens {
            // The view tells why it asks; its back button leaves it without dialling.
            val left = callActivity()
            stepUntil("no-microphone message") { app.getString(R.string.call_feature_text_no_microphone_permission) in texts() }
            onNodeWithContentDescription(app.getString(R.string.yolla_back_navigation_content_description)).performClick()
            stepUntil("screen left") { left.get().isFinishing }
            left.pause().stop().destroy()
            assertTrue(calls.current.isIdle)

            val activity = callActivity().get()
            stepUntil("no-microphone view") { app.getString(R.string.call_feature_button_not_now) in texts() }

            onNodeWithText(app.getString(R.string.call_feature_button_continue)).performClick()
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            stepUntil("call placed once allowed") { calls.current.state == SessionState.Active }
        }
    }
}
