package com.soldetix.android.feature.main

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.deeplink.DeeplinkHandlerImpl
import com.soldetix.android.feature.main.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A signed-in user's launch opens the main screen on Home, the bottom tabs switch it; a contacts link opens Contacts. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun signedInLaunchShowsHomeAndTabsSwitch() {
        signIn("+447700900611")
        ActivityScenario.launch<MainActivity>(Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        compose.waitForIdle()
        val balance = ApplicationProvider.getApplicationContext<android.app.Application>()
            .getString(com.soldetix.android.strings.R.string.feature_home_text_your_balance)
        compose.onNodeWithTag("main_tab_home").assertIsSelected()
        compose.onNodeWithText(balance).assertExists()

        for (tab in listOf("recents", "contacts", "dialpad", "bonus", "home")) {
            compose.onNodeWithTag("main_tab_$tab").performClick()
            compose.waitForIdle()
            compose.onNodeWithTag("main_tab_$tab").assertIsSelected()
        }
        compose.onNodeWithText(balance).assertExists()
    }

    @Test
    fun contactsLinkOpensContactsTab() {
        signIn("+447700900611")
        val base = DeeplinkHandlerImpl::class.java.getDeclaredField("DEEPLINK_BASE").apply { isAccessible = true }.get(null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitForIdle()
        // The link arrives while the main screen is open.
        main.newIntent(Intent(main.get(), MainActivity::class.java).setData(Uri.parse("$base?click_action=contacts")))
        compose.waitForIdle()
        compose.onNodeWithTag("main_tab_contacts").assertIsSelected()
    }
}
