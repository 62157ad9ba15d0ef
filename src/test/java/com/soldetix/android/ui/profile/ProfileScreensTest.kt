package com.soldetix.android.ui.profile

import com.soldetix.android.await
import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.profile.impl.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the profile screen, the SMS notifications switch is saved, my data is requested, a legal link opens and a language is chosen. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun click(text: String) {
        compose.await(text)
        runCatching { compose.onNodeWithText(text).performScrollTo() }
        compose.onNodeWithText(text).performClick()
    }

    @Test
    fun notificationsMyDataLegalAndLanguage() {
        signIn("+447700900404")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val s = { id: Int -> app.getString(id) }
        ActivityScenario.launch<ProfileActivity>(ProfileActivity.getIntent(app)).use { scenario ->
            val back = { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() } }

            click(s(R.string.profile_button_notifications))
            click(s(R.string.profile_switch_title_sms))
            runBlocking { withTimeout(15_000) { koin.get<UserFeature>().user.first { it.smsNotifications } } }
            back()

            click(s(R.string.profile_button_my_data))
            click(s(R.string.profile_button_delete_account))
            compose.await(s(R.string.profile_screen_title_delete_account))
            back()
            click(s(R.string.profile_button_download_my_data))
            click(s(R.string.profile_dialog_button_request))
            compose.await(s(R.string.profile_snackbar_text_requested))
            back()

            click(s(R.string.profile_legal_and_info))
            click(s(R.string.profile_legal_terms_of_use))
            scenario.onActivity {
                val extras = shadowOf(app).nextStartedActivity.extras!!
                val shown = extras.keySet().map { @Suppress("DEPRECATION") extras.get(it) }.toString()
                assertTrue(shown, "terms-of-use" in shown)
            }
            back()

            click(s(R.string.profile_button_language))
            click("Deutsch")
            compose.waitForIdle()
            assertEquals("de", AppCompatDelegate.getApplicationLocales()[0]?.language)
        }
    }
}
