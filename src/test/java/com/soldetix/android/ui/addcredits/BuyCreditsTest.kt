package com.soldetix.android.ui.addcredits

import com.soldetix.android.ServerTest
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.App
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.addcredits.domain.usecase.CreatePaymentForProductUseCase
import com.soldetix.android.ui.addcredits.domain.usecase.GetOrderSummaryUseCase
import com.soldetix.android.feature.products.ProductsFeature
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** Buy credits, new flow: products -> order summary -> payment -> web checkout, which ends unpaid. */
@RunWith(RobolectricTestRunner::class)
class BuyCreditsTest : ServerTest() {

    @Before
    fun signedIn() = signIn("+447911123452")

    @Test
    fun checkoutOfAProductEndsUnpaid() = runBlocking {
        val products = koin.get<ProductsFeature>().getProducts()
        assertTrue("no products: $products", products is Result.Success && products.result.isNotEmpty())
        val product = (products as Result.Success).result.first()

        val summary = koin.get<GetOrderSummaryUseCase>()
        summary.refresh(product.id, null)
        val method = summary.state.value.value!!.first()

        val payment = koin.get<CreatePaymentForProductUseCase>()(method.productId, method.id, null, false, null, null)
        assertTrue("payment not created: $payment", payment is Result.Success)
        val p = (payment as Result.Success).result
        URL(p.url).readText() // the web checkout page, as the payment web view opens it

        val tx = App.getApi(ApplicationProvider.getApplicationContext()).getTransaction(p.transactionId)
        assertFalse(tx.isSuccessCompleted)
        assertTrue(tx.isFailed)
    }
}
