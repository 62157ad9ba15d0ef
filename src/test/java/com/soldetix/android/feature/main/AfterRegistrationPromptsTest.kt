package com.soldetix.android.feature.main

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.andorid.feature.main.MainFeature
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.dao.Config
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.feature.user.network.UserApi
import com.soldetix.android.feature.welcomeoffers.WelcomeOffersFeature
import com.soldetix.android.strings.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first main screen after registration asks for notifications, then for an email (PUT v2/profile), then welcome offers. */
@RunWith(RobolectricTestRunner::class)
class AfterRegistrationPromptsTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun notificationsPromptThenEmailSavedOnServer() {
        signIn("+447700900622")
        koin.get<MainFeature>().markOpenedAfterRegistration()
        // Welcome offers are off in the remote config's defaults: switched on as the debug menu does.
        Config.getInstance().setBooleanOverride("bool_login_destinations_and_intro_offers_enabled", true)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val scenario = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        compose.waitForIdle()

        // The notifications prompt explains itself above its buttons.
        compose.onNodeWithText(app.getString(R.string.feature_main_never_miss_a_call_title)).assertExists()
        compose.onNodeWithText(app.getString(R.string.feature_main_never_miss_a_call_subtitle)).assertExists()
        compose.onNodeWithText(app.getString(R.string.feature_main_never_miss_a_call_button_later)).performClick()
        compose.waitForIdle()
        compose.onNode(hasSetTextAction()).performTextInput("ann@example.org")
        compose.onNodeWithText(app.getString(R.string.feature_main_secure_account_button_verify)).performClick()
        await("secure-account sheet still open") { compose.onAllNodesWithText(app.getString(R.string.feature_main_secure_account_title)).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText(app.getString(R.string.feature_main_secure_account_title)).assertDoesNotExist()
        assertEquals("ann@example.org", runBlocking { koin.get<UserApi>().getUser() }.data.email)

        // Then the welcome offers open.
        val next = await { var started: Intent? = null; scenario.onActivity { started = shadowOf(it).nextStartedActivity }; started }
        assertEquals(koin.get<WelcomeOffersFeature>().getCountriesActivityIntent(app).component, next.component)
    }
}
