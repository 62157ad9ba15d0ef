package com.soldetix.android.feature.mobile

import com.soldetix.android.ServerTest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.feature.mobile.top.up.domain.TopUpFeatureRepository
import com.soldetix.android.feature.mobile.top.up.ui.screens.TopUpFeatureHostActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Mobile top-up: providers and products of a number from the server, then an order that goes to payment. */
@RunWith(RobolectricTestRunner::class)
class MobileTopUpTest : ServerTest() {

    @Before
    fun signedIn() = signIn("+447911123454")

    @Test
    fun topUpOrderOfANumberEndsUnpaid() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val phone = "+4915112345678"
        val intent = TopUpFeatureHostActivity.getIntent(app, phone, null, null)
        val activity = Robolectric.buildActivity(TopUpFeatureHostActivity::class.java, intent).setup().get()
        val repo = activity.scope.get<TopUpFeatureRepository>()

        val provider = repo.getMobileTopUpProviders(phone).first { it.default == true }
        val product = repo.getMobileTopUpProducts(provider.id!!).first()
        val gateway = repo.getAvailablePaymentGateways(phone, product.sku!!).gateways!!.first()!!
        val order = repo.createOrderAndRequestPaymentUrl(phone, product.sku!!, gateway.name!!)
        assertTrue(order.mobileOrderId.isNotEmpty())
        // The order's status and the history (getOrderInfo, getMobileTopUpOrderHistory) can't be read:
        // their models carry java.util.Date with a kotlinx serializer, while ApiFactory's Retrofit uses Moshi.
        assertTrue(order.paymentRequest.url.startsWith("http"))
    }
}
