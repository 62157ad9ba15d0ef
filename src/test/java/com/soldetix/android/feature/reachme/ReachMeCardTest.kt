package com.soldetix.android.feature.reachme

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.deeplink.api.DeeplinkCommand
import com.soldetix.android.feature.call.onScreens
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.call.idleUntil
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.home.impl.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2.13 (reach-me): the home tab's reach-me card, with no reach-me number yet, opens the account's reach-me page. */
@RunWith(RobolectricTestRunner::class)
class ReachMeCardTest : ServerTest() {

    @Test
    fun reachMeCardOpensReachMePage() {
        signIn("+447700900425")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val getNumber = app.getString(R.string.feature_home_button_get_local_number)
        onScreens {
            mainClock.autoAdvance = true
            ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use { scenario ->
                // The main screen loads the settings (with the reach-me page's address); the home tab rebuilds its cards on resume.
                idleUntil("settings loaded") { Settings.getInstance().reachMeUrl != null }
                scenario.moveToState(Lifecycle.State.STARTED)
                scenario.moveToState(Lifecycle.State.RESUMED)
                repeat(10) { waitForIdle(); Thread.sleep(100) }
                waitUntil(20_000) { onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
                onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(getNumber))
                onAllNodesWithText(getNumber).onFirst().performClick()
                Thread.sleep(2000) // the page is opened asynchronously
                shadowOf(Looper.getMainLooper()).idle()
                val page = generateSequence { shadowOf(app).nextStartedActivity }
                    .first { it.component?.className == "com.soldetix.android.feature.deeplink.webview.WebViewActivity" }
                    .getParcelableExtra<DeeplinkCommand.OpenUrl.Internal>("OpenUrl")
                assertTrue(page!!.url, page!!.url.endsWith("/web/reach-me"))
            }
        }
    }
}
