package com.soldetix.android.mvvm.modules.rates

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.contact.ContactActivityTest
import com.soldetix.android.ServerTest
import com.soldetix.android.mvvm.modules.rates.view.RatesActivity
import com.soldetix.android.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 2.13: the legacy rates screen, started by its intent, lists the countries of the user's contacts and opens one's rates. */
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

        row.performClick()
        val price = { rates.findViewById<TextView>(R.id.textViewPriceMobile)?.text?.toString() }
        await("country's rates not shown: ${price()}") { price()?.matches(Regex("from \\d.*/min")) == true }
        assertEquals("Germany", rates.findViewById<TextView>(R.id.textViewCountry).text.toString())
    }
}
