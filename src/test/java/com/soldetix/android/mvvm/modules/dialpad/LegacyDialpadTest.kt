package com.soldetix.android.mvvm.modules.dialpad

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.mvvm.modules.dialpad.ui.DialpadActivity
import com.soldetix.android.ui.activity.CallActivity
import com.soldetix.android.await
import com.soldetix.android.ui.feature.dialpad.dial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2.13: the legacy dial pad, started by its intent, calls the typed number on the call screen. */
@RunWith(RobolectricTestRunner::class)
class LegacyDialpadTest : ServerTest() {

    @Test
    fun typedNumberOpensTheCallScreen() {
        signIn("+447911123732")
        val intent = Intent(ApplicationProvider.getApplicationContext(), DialpadActivity::class.java)
        val dialpad = Robolectric.buildActivity(DialpadActivity::class.java, intent).setup().get()
        dialpad.dial("7700900555")
        val number = dialpad.findViewById<android.widget.TextView>(R.id.fragment_dial_phone_number)
        await("number not typed: ${number.text}") { number.text.toString().filter(Char::isDigit) == "447700900555" }
        dialpad.findViewById<android.view.View>(R.id.fragment_dial_call).performClick()
        await("no call started") { shadowOf(dialpad).peekNextStartedActivity() != null }
        val call = shadowOf(dialpad).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component?.className)
        assertEquals("+447700900555", call.getStringExtra("contact_phone"))
        assertEquals("dialpad", call.getStringExtra("source"))
        assertTrue(dialpad.isFinishing)
    }
}
