package com.soldetix.android.feature.subscriptions

import com.soldetix.android.ServerTest
import com.soldetix.android.base.data.network.utils.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** Minute bundles: the list comes from the server; ordering one goes to checkout and leaves it not active. */
@RunWith(RobolectricTestRunner::class)
class MinuteBundlesTest : ServerTest() {

    @Before
    fun signedIn() = signIn("+447911123453")

    @Test
    fun bundleListAndUnpaidOrder() = runBlocking {
        val feature = koin.get<SubscriptionsFeature>()
        val list = feature.getSubscriptions()
        assertTrue("no bundles: $list", list is Result.Success && list.result.isNotEmpty())
        val bundle = (list as Result.Success).result.first()

        val order = feature.assign(bundle.id)
        assertTrue("order failed: $order", order is Result.Success)
        assertEquals("pending", (order as Result.Success).result.result)
        URL(order.result.paymentRequest!!.url).readText()

        val after = feature.refreshedSubscription(bundle.id) as Result.Success
        assertFalse(after.result!!.active)
    }
}
