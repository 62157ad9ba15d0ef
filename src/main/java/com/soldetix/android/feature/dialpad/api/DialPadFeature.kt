/*
 * Declares the dial pad's data contract: two StateFlow properties, which always hold a current
 * value, and two refresh methods keyed by string codes.
 */
package com.soldetix.android.feature.dialpad.api

import com.soldetix.android.feature.dialpad.api.entity.CurrencyRate
import com.soldetix.android.feature.dialpad.api.entity.RatesState
import kotlinx.coroutines.flow.StateFlow

interface DialPadFeature {

    fun refreshRates(code: String)

    fun refreshCurrencyRate(currencyCode: String)

    val ratesState: StateFlow<RatesState>

    val currencyRateState: StateFlow<CurrencyRate>
}
