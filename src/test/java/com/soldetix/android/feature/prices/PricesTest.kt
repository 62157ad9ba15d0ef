package com.soldetix.android.feature.prices

import com.soldetix.android.ServerTest
import com.soldetix.android.feature.call.idleUntil
import com.soldetix.android.feature.prices.ui.PricesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** Prices for a country: the view model the prices screen gets from Koin loads the country's rate and products. */
@RunWith(RobolectricTestRunner::class)
class PricesTest : ServerTest() {

    @Test
    fun countryPricesShowRatesAndProducts() {
        signIn()
        val vm = koin.get<PricesViewModel> { parametersOf("GB", "United Kingdom", "") }
        idleUntil("prices loaded") { !vm.state.value.isLoading }
        val state = vm.state.value
        assertEquals("United Kingdom", state.title)
        val payg = state.payAsYouGo ?: throw AssertionError("no pay-as-you-go section: $state")
        assertEquals(0.050, payg.callRates.mobileMinRate!!, 1e-9)
        assertEquals(0.020, payg.callRates.landlineMinRate!!, 1e-9)
        assertTrue(payg.products.isNotEmpty())
    }
}
