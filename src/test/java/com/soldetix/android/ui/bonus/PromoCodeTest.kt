package com.soldetix.android.ui.bonus

import android.app.Application
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.nextStarted
import com.soldetix.android.await
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.strings.R
import com.soldetix.android.ui.addcredits.screens.PaymentActivityNew
import com.soldetix.android.ui.bonus.domain.ApplyPromoCodeUseCase
import com.soldetix.android.ui.bonus.ui.screens.applycode.ApplyCodeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Referral bonus / promo codes: a code typed from the Bonus tab's referral-code row (POST v2/promo) gives the bonus add credits shows. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun signedIn() = signIn("+447911123451")

    @Test
    fun validCodeGivesBonusInvalidAndReusedAreRefused() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        fun started(activity: Class<*>) = await { nextStarted(activity) }
        val referralCode = app.getString(com.soldetix.android.ui.bonus.impl.R.string.bonus_feature_text_referral_code)
        val applyCode = ActivityScenario.launch(MainActivity::class.java).use {
            await("settings loaded") { koin.get<LegacySettingsFeature>().isPromoCodeFeatureEnabled }
            compose.onNodeWithTag("main_tab_bonus").performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(referralCode))
            compose.onNodeWithText(referralCode).performClick()
            started(ApplyCodeActivity::class.java)
        }
        val addCredits = ActivityScenario.launch<ApplyCodeActivity>(applyCode).use {
            compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).performTextInput("WELCOME10")
            compose.onNodeWithText(app.getString(R.string.bonus_feature_button_apply_code)).performClick()
            started(PaymentActivityNew::class.java)
        }
        ActivityScenario.launch<PaymentActivityNew>(addCredits).use {
            compose.await("+10% on your next top-up") // the bonus the server now holds for the account
        }

        val apply = koin.get<ApplyPromoCodeUseCase>()
        runBlocking {
            assertTrue(apply("NOSUCHCODE") is Result.Error)
            assertTrue("code applied twice", apply("WELCOME10") is Result.Error)
        }
    }
}
