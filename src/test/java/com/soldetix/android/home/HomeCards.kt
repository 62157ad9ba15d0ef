package com.soldetix.android.home

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.await
import com.soldetix.android.feature.call.idleUntil
import com.soldetix.android.feature.call.onScreens
import com.soldetix.android.feature.deeplink.api.DeeplinkCommand
import com.soldetix.android.feature.main.ui.MainActivity
import org.robolectric.Shadows.shadowOf

/**
 * Starts the main screen, waits until its settings sync has stored a card's page ([stored]), resumes it so the home tab
 * rebuilds its cards with that page, taps the card showing [text], and returns the address of the in-app page it opened.
 */
fun openHomeCardPage(stored: () -> Boolean, text: String): String {
    val app = ApplicationProvider.getApplicationContext<Application>()
    var url: String? = null
    onScreens {
        mainClock.autoAdvance = true
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use { scenario ->
            idleUntil("settings loaded", stored)
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            repeat(10) { waitForIdle(); Thread.sleep(100) }
            waitUntil(30_000) { onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
            onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(text))
            onAllNodesWithText(text).onFirst().performClick()
            // The page is opened asynchronously.
            url = await { generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == "com.soldetix.android.feature.deeplink.webview.WebViewActivity" } }
                .getParcelableExtra<DeeplinkCommand.OpenUrl.Internal>("OpenUrl")!!.url
        }
    }
    return url!!
}
