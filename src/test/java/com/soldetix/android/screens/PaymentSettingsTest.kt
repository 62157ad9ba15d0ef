package com.soldetix.android.screens

import com.soldetix.android.await
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.legacy.api.LegacyFeatureRepositoryFeature
import com.soldetix.android.feature.payment.settings.R
import com.soldetix.android.screens.amount.TopUpAmountViewModel
import com.soldetix.android.ui.addcredits.screens.PaymentActivityNew
import com.soldetix.android.ui.profile.ProfileActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Payment settings, opened from the profile's row (the server lists "cards" enabled): no card is saved (payments end
 *  unpaid), and its button starts a payment; auto top-up amounts come from the server, and choosing one for a card the
 *  server doesn't hold fails and leaves the choice as it was. */
@RunWith(RobolectricTestRunner::class)
class PaymentSettingsTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun savedCardsAndAutoTopUp() {
        signIn("+447911123463")
        val app = ApplicationProvider.getApplicationContext<Application>()
        runBlocking { koin.get<LegacyFeatureRepositoryFeature>().refresh() } // as the main screen does on start
        ActivityScenario.launch<ProfileActivity>(ProfileActivity.getIntent(app)).use {
            for (text in listOf(app.getString(com.soldetix.android.ui.profile.impl.R.string.profile_screen_title_payment_settings),
                app.getString(R.string.payment_settings_pay_and_save_the_card))) {
                compose.await(text)
                runCatching { compose.onNodeWithText(text).performScrollTo() }
                compose.onNodeWithText(text).performClick()
            }
            compose.await(app.getString(R.string.payment_settings_no_saved_payment_methods))
            val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
            assertTrue(started.toString(), PaymentActivityNew::class.java.name in started)
        }

        val amounts = koin.get<TopUpAmountViewModel> { parametersOf("card-1") }
        val list = await { amounts.state.value.uiList.takeIf { it.isNotEmpty() } }
        val errors = mutableListOf<Throwable>()
        CoroutineScope(Dispatchers.Unconfined).launch { amounts.errorSideEffect.collect { errors += it } }
        amounts.onTopUpAmountSelected(list.first { !it.selected })
        await { errors.firstOrNull() } // the server holds no such card
        assertEquals(list, amounts.state.value.uiList)
    }
}
