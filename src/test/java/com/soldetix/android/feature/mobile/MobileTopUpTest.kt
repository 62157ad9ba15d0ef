package com.soldetix.android.feature.mobile

import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.webView
import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.feature.mobile.top.up.domain.TopUpFeatureRepository
import com.soldetix.android.feature.mobile.top.up.ui.screens.TopUpFeatureHostActivity
import com.soldetix.android.home.impl.R as HomeR
import com.soldetix.android.strings.R
import kotlinx.coroutines.runBlocking
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Mobile top-up from home's "Send airtime": the entry screen, a number too short to top up (refused), a typed recipient, its provider's products, a product's order summary, Pay, and the web checkout, which ends unpaid. */
@RunWith(RobolectricTestRunner::class)
class MobileTopUpTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun signedIn() = signIn("+447911123454")

    @Test
    fun topUpFromHomeEndsUnpaid() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val phone = "+4915112345678"
        val airtime = app.getString(HomeR.string.feature_home_card_title_send_airtime)
        val topUp = ActivityScenario.launch(MainActivity::class.java).use {
            compose.await(airtime)
            compose.onNodeWithText(airtime).performScrollTo().performClick()
            generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == TopUpFeatureHostActivity::class.java.name }
        }
        ActivityScenario.launch<TopUpFeatureHostActivity>(topUp).use { scenario ->
            // No top-up history yet: the entry screen, whose button leads to the recipient picker.
            compose.await(app.getString(com.soldetix.android.R.string.promo_mobile_top_up_add_fund_to_mobile_without_hassle))
            compose.onNode(hasText(app.getString(R.string.mobile_top_up_send_mobile_top_up)) and hasClickAction()).performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            fun pick(number: String) {
                compose.onNode(hasSetTextAction()).performTextReplacement(number)
                val offered = hasText(number) and !hasSetTextAction()
                compose.waitUntil(30_000) { compose.onAllNodes(offered).fetchSemanticsNodes().isNotEmpty() }
                compose.onNode(offered).performClick()
            }
            // A number too short to be a phone number: the server offers no operator, and the app says so.
            pick("+23480")
            compose.await(app.getString(R.string.mobile_top_up_number_is_not_eligible, "+23480"))
            compose.onNodeWithText(app.getString(R.string.common_dialog_button_ok)).performClick()
            pick(phone)

            lateinit var repo: TopUpFeatureRepository
            scenario.onActivity { repo = it.scope.get() }
            val product = runBlocking {
                val provider = repo.getMobileTopUpProviders(phone).first { it.default == true }
                compose.await(provider.name!!) // the number's default provider, preselected with its products
                repo.getMobileTopUpProducts(provider.id!!).first()
            }
            compose.await(product.title!!)
            compose.onNodeWithText(product.title).performClick()
            val pay = app.getString(R.string.mobile_top_up_pay)
            compose.await(pay) // the order summary, its gateway preselected
            compose.onNode(hasText(pay) and hasClickAction()).performClick()
            // The checkout page the web view opens: the stand-in's payment service leaves it unpaid.
            var url: String? = null
            compose.waitUntil(30_000) { scenario.onActivity { url = webView(it.window.decorView)?.let { v -> shadowOf(v).lastLoadedUrl } }; url != null }
            assertTrue(url, URL(url!!).readText().contains("stays unpaid"))
        }
    }
}
