package com.soldetix.android.mvvm.modules.others

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.call.idleUntil
import com.soldetix.android.feature.call.onScreens
import com.soldetix.android.feature.deeplink.api.DeeplinkCommand
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.home.impl.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5.10: with the server's money-transfer feature on, the home tab's money-transfer card opens the settings' money-transfer page. */
@RunWith(RobolectricTestRunner::class)
class MoneyTransferTest : ServerTest() {

    @Test
    fun moneyTransferCardOpensMoneyTransferPage() {
        System.setProperty("stub.server.moneyTransfer", "true")
        try {
            signIn("+447700900692")
            val app = ApplicationProvider.getApplicationContext<Application>()
            val title = app.getString(R.string.feature_home_card_title_money_transfer)
            onScreens {
                mainClock.autoAdvance = true
                ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use { scenario ->
                    // The main screen loads the settings (with the page's address); the home tab reloads the features on resume.
                    idleUntil("settings loaded") { Settings.getInstance().getString(Settings.MONEY_TRANSFER_URL, null) != null }
                    scenario.moveToState(Lifecycle.State.STARTED)
                    scenario.moveToState(Lifecycle.State.RESUMED)
                    repeat(10) { waitForIdle(); Thread.sleep(100) }
                    waitUntil(20_000) { onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
                    onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(title))
                    onAllNodesWithText(title).onFirst().performClick()
                    Thread.sleep(2000) // the page is opened asynchronously
                    shadowOf(Looper.getMainLooper()).idle()
                    val page = generateSequence { shadowOf(app).nextStartedActivity }
                        .first { it.component?.className == "com.soldetix.android.feature.deeplink.webview.WebViewActivity" }
                        .getParcelableExtra<DeeplinkCommand.OpenUrl.Internal>("OpenUrl")
                    assertTrue(page!!.url, page.url.endsWith("/web/money-transfer"))
                }
            }
        } finally {
            System.clearProperty("stub.server.moneyTransfer")
        }
    }
}
