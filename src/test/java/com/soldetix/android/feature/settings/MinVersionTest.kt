package com.soldetix.android.feature.settings

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.utils.AndroidUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings sync: the server's minimum version above the app's shows the forced new-version dialog; Update opens the store. */
@RunWith(RobolectricTestRunner::class)
class MinVersionTest : ServerTest() {

    @Test
    fun serverMinVersionAboveAppShowsForcedUpdateDialog() {
        signIn("+447700900681")
        val app = ApplicationProvider.getApplicationContext<Application>()
        System.setProperty("stub.server.minVersion", "${AndroidUtils.getAppVersionCode(app) + 1}")
        System.setProperty("stub.server.forceUpdate", "true")
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val update = activity.getString(R.string.update_dialog_ok_button)
            val dialog = await {
                ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                    .firstOrNull { it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE)?.text?.toString() == update }
            }
            assertFalse(shadowOf(dialog).isCancelable)
            // Forced: no Cancel button to skip the update with.
            assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).let { it == null || it.visibility != View.VISIBLE })
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle() // the dialog posts the click to its handler
            assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity?.dataString)
        } finally {
            System.clearProperty("stub.server.minVersion")
            System.clearProperty("stub.server.forceUpdate")
        }
    }
}
