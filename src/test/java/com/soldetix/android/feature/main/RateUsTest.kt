package com.soldetix.android.feature.main

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.analytics.domain.HandlePayCompletedEventUseCase
import com.soldetix.android.feature.analytics.entity.PayCompletedParams
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.feature.main.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After two completed top-ups the main screen asks for a rating; 5 stars open the store page. */
@RunWith(RobolectricTestRunner::class)
class RateUsTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun twoTopupsThenFiveStarsOpenStore() {
        signIn("+447700900633")
        val paid = koin.get<HandlePayCompletedEventUseCase>()
        paid(PayCompletedParams(5.0, "GB", null, "card", "GB", "card", "t1"))
        Thread.sleep(3_100) // the use case drops a second payment within 3 s
        paid(PayCompletedParams(5.0, "GB", null, "card", "GB", "card", "t2"))

        val app = ApplicationProvider.getApplicationContext<Application>()
        val scenario = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        compose.waitForIdle()
        val confirm = app.getString(R.string.rate_us_btn_confirm)
        val stars = compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()) and !hasText(confirm) and
            !hasText(app.getString(R.string.dialog_btn_not_now)))
        assertEquals(5, stars.fetchSemanticsNodes().size)
        stars[4].performClick()
        compose.onNodeWithText(confirm).performClick()
        compose.waitForIdle()
        scenario.onActivity {
            assertEquals("market://details?id=${app.packageName}", shadowOf(it).nextStartedActivity?.dataString)
        }
    }
}
