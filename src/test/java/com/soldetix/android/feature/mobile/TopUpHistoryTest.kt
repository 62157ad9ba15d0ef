package com.soldetix.android.feature.mobile

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.await
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpHistoryItemStatus
import com.soldetix.android.feature.mobile.top.up.domain.usecases.CheckoutUseCase
import com.soldetix.android.feature.mobile.top.up.ui.screens.TopUpFeatureHostActivity
import com.soldetix.android.feature.mobile.top.up.ui.screens.history.TopUpHistoryViewModel
import com.soldetix.android.feature.mobile.top.up.ui.screens.orderinfo.OrderInfoViewModel
import com.soldetix.android.strings.R
import java.net.URL
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** Mobile top-up history and order info: an order whose checkout ended unpaid is listed and shown as failed, its details with their total; a history that fails to load says so. */
@RunWith(RobolectricTestRunner::class)
class TopUpHistoryTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun unpaidOrderIsListedInHistoryAndShownAsFailed() {
        signIn("+447911123461")
        val phone = "+4915112345679"
        val order = runBlocking {
            val api = koin.get<TopUpApi>()
            val product = api.getTopUpProducts(api.getProvidersForNumber(phone).first().id!!).first()
            koin.get<CheckoutUseCase>()(phone, product.sku!!, "card")
        }
        URL(order.paymentRequest.url).readText() // the web checkout, which answers unpaid

        val history = koin.get<TopUpHistoryViewModel>()
        val items = await { history.state.value.historyItems.values.flatten().takeIf { it.isNotEmpty() } }
        assertEquals(listOf(order.mobileOrderId to TopUpHistoryItemStatus.Failed), items.map { it.id to it.status })

        val info = koin.get<OrderInfoViewModel> { parametersOf(order.mobileOrderId) }
        assertEquals("failed", await { info.state.value.orderInfo }.status)

        // On screen: the history row opens the order's details, whose total row has the app's own label.
        val app = ApplicationProvider.getApplicationContext<Application>()
        ActivityScenario.launch<TopUpFeatureHostActivity>(TopUpFeatureHostActivity.getIntent(app, null, null, null)).use {
            val failed = app.getString(TopUpHistoryItemStatus.Failed.stringRes)
            compose.await(failed)
            compose.onNodeWithText(failed).performClick()
            compose.await(app.getString(R.string.mobile_top_up_details_total))
        }
    }

    @Test
    fun historyThatFailsToLoadShowsTheError() {
        signIn("+447911123462")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // In the server's place: the entry screen's check (limit=1) finds one top-up, so history opens; every other call
        // answers 500, so loading the history fails.
        val asked = ConcurrentLinkedQueue<String>()
        val down = serverInPlace { line ->
            asked += line
            if ("history?limit=1 " in line) "200 OK" to "[{\"id\":\"1\"}]" else "500 Internal Server Error" to ""
        }
        try {
            ActivityScenario.launch<TopUpFeatureHostActivity>(TopUpFeatureHostActivity.getIntent(app, null, null, null)).use {
                compose.await(app.getString(R.string.mobile_top_up_title_fail_result))
                // The history screen's own load asked (recents, limit=50), so the error is its, not the entry screen's.
                assertTrue(asked.toString(), asked.any { "history?limit=50 " in it })
            }
        } finally {
            down.close()
        }
    }
}
