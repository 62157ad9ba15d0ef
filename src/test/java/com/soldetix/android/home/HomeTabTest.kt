package com.soldetix.android.home

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.clevertap.android.sdk.inbox.CTInboxActivity
import com.soldetix.andorid.ui.home.HomeContentReadinessFeature
import com.soldetix.andorid.ui.profile.domain.entity.ProfileInitialScreen
import com.soldetix.android.ServerTest
import com.soldetix.android.nextStarted
import com.soldetix.android.await
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.home.impl.R
import com.soldetix.android.ui.addcredits.screens.PaymentActivityNew
import com.soldetix.android.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A signed-in user opens the app on the home tab: balance from the server, add credits (opens payment), fast actions, verify-email banner and profile icon (open the profile), What's new (opens the inbox). */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun signedInUserSeesHomeWithServerBalanceAndSplashWaitsForIt() {
        signIn("+447700900611")
        val readiness = koin.get<HomeContentReadinessFeature>()
        assertFalse(readiness.isContentReady())
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val res = app.resources
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(30_000) { compose.onAllNodesWithText("$0.00").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(res.getString(R.string.feature_home_button_add_credits)).performClick()
            val payment = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
            assertTrue(payment.toString(), PaymentActivityNew::class.java.name in payment)
            compose.onNodeWithText(res.getString(R.string.feature_home_card_title_send_airtime)).assertExists()
            compose.onNodeWithText(res.getString(R.string.feature_home_card_title_send_sms)).assertExists()
            // A new user's email is unverified: the banner opens the profile's email screen, the profile icon the profile.
            compose.waitUntil(30_000) { compose.onAllNodesWithText(res.getString(R.string.feature_home_button_verify_email_banner)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(res.getString(R.string.feature_home_button_verify_email_banner)).performClick()
            assertEquals(ProfileInitialScreen.EMAIL, nextStarted(ProfileActivity::class.java)!!.getSerializableExtra(ProfileActivity.TAG_INITIAL_SCREEN))
            compose.onNodeWithContentDescription("Profile").performClick()
            assertNull(nextStarted(ProfileActivity::class.java)!!.getSerializableExtra(ProfileActivity.TAG_INITIAL_SCREEN))
            compose.waitUntil(30_000) { readiness.isContentReady() }
            assertTrue(readiness.isContentReady())
            // What's new opens CleverTap's inbox once the SDK has set its inbox up.
            val inbox = await {
                compose.onNodeWithContentDescription("What's new").performClick()
                nextStarted(CTInboxActivity::class.java)
            }
            Robolectric.buildActivity(CTInboxActivity::class.java, inbox).setup()
        }
    }
}
