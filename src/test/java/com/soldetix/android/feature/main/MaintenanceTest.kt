package com.soldetix.android.feature.main

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.feature.main.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** While the server is down for maintenance (every call answers 503), the main screen's settings sync shows the maintenance dialog. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceTest : ServerTest() {

    @Test
    fun serverUnderMaintenanceShowsTheDialog() {
        signIn("+447700900871")
        val down = serverInPlace { "503 Service Unavailable" to "" }
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val text = ApplicationProvider.getApplicationContext<Application>().getString(R.string.server_maintenance_error_dialog_text)
            val shown = {
                ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == text }
            }
            await("no maintenance dialog", shown)
            assertTrue(shown())
        } finally {
            down.close()
        }
    }
}
