package com.soldetix.android.feature.incomingcallpermissions

import android.Manifest
import android.app.Application
import android.provider.Settings
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.call.onScreens
import com.soldetix.android.feature.call.stepUntil
import com.soldetix.android.feature.call.texts
import com.soldetix.android.feature.incomingcallpermissions.ui.IncomingCallPermissionsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The incoming-call permissions screen lists what is missing, opens its settings, and is done once it is given. */
@RunWith(RobolectricTestRunner::class)
class IncomingCallPermissionsTest : ServerTest() {

    @Test
    fun missingNotificationPermissionOpensItsSettingsAndTheScreenIsDoneOnceGiven() {
        signIn("+447700900406")
        val app = ApplicationProvider.getApplicationContext<Application>()
        onScreens {
            val screen = Robolectric.buildActivity(
                IncomingCallPermissionsActivity::class.java, IncomingCallPermissionsActivity.getIntent(app, "test")
            ).setup()
            val notifications = app.getString(R.string.feature_incoming_call_permissions_notifications_title)
            stepUntil("permission listed") { notifications in texts() }
            assert(app.getString(R.string.feature_incoming_call_permissions_button_not_now) in texts())

            onNodeWithText(notifications).performClick()
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity?.action)

            // Back from the settings with the permission given: the screen offers Done, which closes it.
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            screen.pause().resume()
            val done = app.getString(R.string.feature_incoming_call_permissions_button_done)
            stepUntil("done offered") { done in texts() }
            onNodeWithText(done).performClick()
            stepUntil("screen closed") { screen.get().isFinishing }
        }
    }
}
