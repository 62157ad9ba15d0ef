package com.soldetix.android.feature.subscriptions

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.subscriptions.ui.MinuteBundlesActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.soldetix.android.settle
import com.soldetix.android.webView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Country bundle -> order: opened for a country, the screen shows that country's bundle; subscribing opens
 * the order summary, paying opens the server's checkout page in the payment web view, and the bundle stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class CountryBundleOrderTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shown(text: String, substring: Boolean = false) =
        compose.settle { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun countryBundleOrderOpensCheckoutAndStaysUnpaid() {
        signIn("+447911129033")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val scenario = ActivityScenario.launch<MinuteBundlesActivity>(MinuteBundlesActivity.getIntent(app, "GB"))

        assertTrue("country bundle", shown("United Kingdom 100 minutes", substring = true))
        compose.onNodeWithText("Subscriptions offer subscribe").performClick()
        assertTrue("order summary", shown("Pay ", substring = true))
        compose.onNodeWithText("Pay ", substring = true).performClick()

        var checkout: String? = null
        assertTrue("checkout page", compose.settle {
            scenario.onActivity { a -> checkout = webView(a.window.decorView)?.let { shadowOf(it).lastLoadedUrl } }
            checkout != null
        })
        assertTrue(checkout, "/checkout/" in checkout!!)
        assertFalse(shown("Subscriptions purchase success title"))
        val bundle = runBlocking { koin.get<SubscriptionsFeature>().refreshedSubscription("bundle-gb-100") }
        assertFalse((bundle as Result.Success).result!!.active)
    }
}
