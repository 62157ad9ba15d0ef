package com.soldetix.android.mvvm.modules.dialpad

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.mvvm.modules.dialpad.ui.DialpadActivity
import com.soldetix.android.ui.activity.CallActivity
import com.soldetix.android.await
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.ui.feature.dialpad.dial
import com.soldetix.android.ui.feature.dialpad.unseen
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legacy dial pad, started by its intent, calls the typed number on the call screen. */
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
        assertEquals(listOf<String>(), dialpad.unseen(R.id.fragment_dial_phone_number, R.id.fragment_dial_pad, R.id.fragment_dial_call))
        dialpad.findViewById<android.view.View>(R.id.fragment_dial_call).performClick()
        await("no call started") { shadowOf(dialpad).peekNextStartedActivity() != null }
        val call = shadowOf(dialpad).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component?.className)
        assertEquals("+447700900555", call.getStringExtra("contact_phone"))
        assertEquals("dialpad", call.getStringExtra("source"))
        assertTrue(dialpad.isFinishing)
    }

    /** The older dial pad screen (ui.activity.DialpadActivity) shows a number it is given with its rate, the keys, the
     *  call button and the add-to-contacts row, all on the screen. */
    @Test
    fun olderDialpadShowsTheNumberWithItsRate() {
        signIn("+447911123733")
        // The main screen syncs the settings, and with them the rates file.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await("rates not loaded") { App.getRates(ApplicationProvider.getApplicationContext()).hasRatesFor("GB") }
        val intent = Intent(ApplicationProvider.getApplicationContext(), com.soldetix.android.ui.activity.DialpadActivity::class.java)
            .putExtra("contact_phone", "+447911123456")
        val dialpad = Robolectric.buildActivity(com.soldetix.android.ui.activity.DialpadActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val price = dialpad.findViewById<TextView>(R.id.price)
        await("no rate shown: ${price.text}") { price.text.isNotEmpty() }
        assertEquals(listOf<String>(), dialpad.unseen(R.id.input, R.id.price, R.id.dialpad, R.id.key0, R.id.call, R.id.backspace, R.id.name))
        // The pasted-from-clipboard note shows only after a paste.
        assertFalse(dialpad.findViewById<android.view.View>(R.id.fromClipboard).isShown)
    }
}
