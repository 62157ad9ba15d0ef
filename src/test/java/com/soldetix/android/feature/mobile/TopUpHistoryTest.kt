package com.soldetix.android.feature.mobile

import com.soldetix.android.await
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpHistoryItemStatus
import com.soldetix.android.feature.mobile.top.up.domain.usecases.CheckoutUseCase
import com.soldetix.android.feature.mobile.top.up.ui.screens.history.TopUpHistoryViewModel
import com.soldetix.android.feature.mobile.top.up.ui.screens.orderinfo.OrderInfoViewModel
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** Mobile top-up history and order info: an order whose checkout ended unpaid is listed and shown as failed. */
@RunWith(RobolectricTestRunner::class)
class TopUpHistoryTest : ServerTest() {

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
    }
}
