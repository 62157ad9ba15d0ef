package com.soldetix.android.ui.feature.dialpad

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.feature.dialpad.api.DialPadNavigationFeature
import com.soldetix.android.feature.dialpad.api.entity.DialPadNavigationEvent
import com.soldetix.android.ui.feature.dialpad.impl.ui.DialpadActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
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

/** Job 5.12: the dial pad UI feature: the saved country's code comes first, typed digits show the number's country and rate; call asks for the call. */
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

        val navigation = koin.get<DialPadNavigationFeature>()
        val event = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { navigation.navigationEvents.first() }
        dialpad.findViewById<android.view.View>(R.id.fragment_dial_call).performClick()
        await("no call asked for") { event.isCompleted }
        assertEquals("+447700900555", (event.getCompleted() as DialPadNavigationEvent.Call).phoneNumber)
    }
}
