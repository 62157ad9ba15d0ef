package com.soldetix.android.feature.welcomeoffers

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.settle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Welcome offers: the offers screen of a region lists the server's offers; an offer opens its deeplink. */
@RunWith(RobolectricTestRunner::class)
class WelcomeOffersTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun offersOfARegionAreListedAndOpenTheirLink() {
        signIn("+447911123466")
        compose.mainClock.autoAdvance = false
        val app = ApplicationProvider.getApplicationContext<Application>()
        val scenario = ActivityScenario.launch<Activity>(koin.get<WelcomeOffersFeature>().getOffersActivityIntent(app, "DE"))
        compose.settle { compose.onAllNodesWithText("Germany 100 minutes").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Get offer").onFirst().performClick()
        compose.mainClock.advanceTimeBy(500)
        shadowOf(Looper.getMainLooper()).idle()
        var started: String? = null
        scenario.onActivity { started = shadowOf(it).nextStartedActivity?.component?.className }
        assertEquals("com.soldetix.android.feature.subscriptions.ui.MinuteBundlesActivity", started)
    }
}
