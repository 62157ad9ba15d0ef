package com.soldetix.android.mvvm.modules.rates

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.contact.ContactActivityTest
import com.soldetix.android.ServerTest
import com.soldetix.android.mvvm.modules.rates.view.RatesActivity
import com.soldetix.android.await
import com.soldetix.android.inWindow
import com.soldetix.android.reaches
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The legacy rates screen, started by its intent, lists the countries of the user's contacts and opens one's rates. */
@RunWith(RobolectricTestRunner::class)
class LegacyRatesTest : ServerTest() {

    @Test
    fun contactsCountriesListedAndOneOpened() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ContactActivityTest.deviceContacts().install()
        signIn("+447911123734")
        // The countries offered are those of the user's contacts.
        (app as App).contactsSynchronizer.startAsync(0, true)
        await("contacts not synced") { App.getContactsMgr(app).contacts.isNotEmpty() }
        val intent = Intent(ApplicationProvider.getApplicationContext(), RatesActivity::class.java)
        val rates = Robolectric.buildActivity(RatesActivity::class.java, intent).setup().get()
        val countries = { rates.findViewById<ViewGroup>(R.id.linearLayoutCountries) }
        await("no countries listed") { (countries()?.childCount ?: 0) > 0 }
        val row = countries()!!.getChildAt(0)
        // What the user sees: the first country's row, named, and the all-countries link below the list, on screen.
        val link = rates.findViewById<TextView>(R.id.textViewAllCountries)
        await("country row or all-countries link not on screen") {
            row.isShown && row.height > 0 && row.findViewById<TextView>(R.id.textViewCountry).text.isNotEmpty() &&
                link.isShown && link.height > 0 && link.inWindow().bottom <= rates.window.decorView.height
        }

        row.performClick()
        val price = { rates.findViewById<TextView>(R.id.textViewPriceMobile)?.text?.toString() }
        await("country's rates not shown: ${price()}") { price()?.matches(Regex("from \\d.*/min")) == true }
        assertEquals("Germany", rates.findViewById<TextView>(R.id.textViewCountry).text.toString())
        // The back image, the mobile price and the top-up button lie in the scroll view, each reached by scrolling it.
        val scroll = rates.findViewById<ScrollView>(R.id.scrollView)
        await("not reachable in the scroll view") { listOf(R.id.back, R.id.textViewPriceMobile, R.id.buttonTopUp).all { scroll.reaches(rates.findViewById(it)) } }
    }
}
