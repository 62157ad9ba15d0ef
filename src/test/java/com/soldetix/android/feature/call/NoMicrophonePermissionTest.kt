package com.soldetix.android.feature.call

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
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

/** Job 2.4: without the microphone permission the call screen asks for it, and dials once it is given. */
@RunWith(RobolectricTestRunner::class)
class NoMicrophonePermissionTest : ServerTest() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun withoutMicrophonePermissionTheScreenAsksForItBeforeDialling() {
        signIn("+447700900402")
        val calls = readyToCall(microphone = false)
        onScreens {
            val activity = Robolectric.buildActivity(
                CallActivity::class.java, CallActivity.getIntent(app, "+442079460000", false, false, false)
            ).setup().get()
            stepUntil("no-microphone view") { app.getString(R.string.call_feature_button_not_now) in texts() }
            assertTrue(calls.current.isIdle)

            onNodeWithText(app.getString(R.string.call_feature_button_continue)).performClick()
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            stepUntil("call placed once allowed") { calls.current.state == SessionState.Active }
        }
    }
}
