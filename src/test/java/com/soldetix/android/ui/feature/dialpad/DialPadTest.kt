package com.soldetix.android.ui.feature.dialpad

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.feature.dialpad.api.DialPadNavigationFeature
import com.soldetix.android.feature.dialpad.api.entity.DialPadNavigationEvent
import com.soldetix.android.ui.feature.dialpad.impl.ui.DialpadActivity
import com.soldetix.android.inWindow
import com.soldetix.android.mvvm.modules.contact.ContactActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Typing a number on the dial pad keys, dialled from a dial pad screen. */
fun Activity.dial(digits: String) {
    val keys = mapOf('0' to R.id.zero, '1' to R.id.one, '2' to R.id.two, '3' to R.id.three, '4' to R.id.four,
        '5' to R.id.five, '6' to R.id.six, '7' to R.id.seven, '8' to R.id.eight, '9' to R.id.nine)
    digits.forEach { findViewById<ViewGroup>(keys.getValue(it)).getChildAt(0).performClick(); shadowOf(Looper.getMainLooper()).idle() }
}

/** Whether a user sees this view: shown, with a height, wholly inside its window. */
fun View.onScreen(): Boolean = isShown && height > 0 && inWindow().top >= 0 && inWindow().bottom <= rootView.height

/** The views of [ids] that a user can't see on this screen, each with where it is drawn; empty when all are seen. */
fun Activity.unseen(vararg ids: Int): List<String> = ids.map { findViewById<View>(it) }.filterNot { it.onScreen() }.map {
    "${resources.getResourceEntryName(it.id)} y=${it.inWindow().top} h=${it.height} shown=${it.isShown} in ${it.rootView.height}"
}

/** The dial pad UI feature: the saved country's code comes first, typed digits show the number's country and rate; call asks for the call; a number handed from the contact screen shows with its rate. */
@RunWith(RobolectricTestRunner::class)
class DialPadTest : ServerTest() {

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @Test
    fun typedNumberShowsCountryAndRateAndIsCalled() {
        signIn("+447911123731")
        val dialpad = Robolectric.buildActivity(DialpadActivity::class.java).setup().get()
        dialpad.dial("7700900555")
        val number = dialpad.findViewById<TextView>(R.id.fragment_dial_phone_number)
        await("number not typed: ${number.text}") { number.text.toString().filter(Char::isDigit) == "447700900555" }
        val price = dialpad.findViewById<TextView>(R.id.fragment_dial_price)
        await("no rate shown: ${price.text}") { price.text.startsWith("$") }
        assertEquals("United Kingdom", dialpad.findViewById<TextView>(R.id.fragment_dial_country).text.toString())
        // On the screen: the keys, the number, its rate, the call button and the contact action the code shows (new or
        // add to contact); no contact has the number, so the found-contact row is hidden.
        val action = listOf(R.id.fragment_dial_new_contact, R.id.fragment_dial_add_contact).single { dialpad.findViewById<View>(it).visibility == View.VISIBLE }
        assertEquals(listOf<String>(), dialpad.unseen(R.id.fragment_dial_pad, R.id.fragment_dial_phone_number, R.id.fragment_dial_price, R.id.fragment_dial_call, action))
        assertFalse(dialpad.findViewById<View>(R.id.fragment_dial_contact).isShown)

        val navigation = koin.get<DialPadNavigationFeature>()
        val event = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { navigation.navigationEvents.first() }
        dialpad.findViewById<android.view.View>(R.id.fragment_dial_call).performClick()
        await("no call asked for") { event.isCompleted }
        assertEquals("+447700900555", (event.getCompleted() as DialPadNavigationEvent.Call).phoneNumber)
    }

    /** An unknown number opened on the contact screen is handed on to the dial pad, which shows it with its country and rate. */
    @Test
    fun numberHandedFromContactScreenShownWithRate() {
        signIn("+447911123735")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val contact = Robolectric.buildActivity(ContactActivity::class.java,
            Intent(app, ContactActivity::class.java).putExtra(ContactActivity.CONTACT_MSISDN_EXTRA, "4915112345678")).setup().get()
        val handed = shadowOf(contact).nextStartedActivity
        val dialpad = Robolectric.buildActivity(com.soldetix.android.mvvm.modules.dialpad.ui.DialpadActivity::class.java, handed).setup().get()
        val number = dialpad.findViewById<TextView>(R.id.fragment_dial_phone_number)
        await("handed number not shown: ${number.text}") { number.text.toString().filter(Char::isDigit) == "4915112345678" }
        val price = dialpad.findViewById<TextView>(R.id.fragment_dial_price)
        await("no German rate shown: ${price.text}") { price.text.startsWith("$0.08") }
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue("the home country's rate came after it: ${price.text}", price.text.startsWith("$0.08"))
        assertEquals("Germany", dialpad.findViewById<TextView>(R.id.fragment_dial_country).text.toString())
    }
}
