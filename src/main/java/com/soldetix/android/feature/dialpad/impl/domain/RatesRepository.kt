/*
 * Declares the suspending data source that RatesInteractor calls: Rate lists by code and zone, and
 * one currency's USD rate.
 */
package com.soldetix.android.feature.dialpad.impl.domain

import com.soldetix.android.feature.dialpad.api.entity.CurrencyRate
import com.soldetix.android.feature.dialpad.api.entity.Rate

interface RatesRepository {

  suspend fun loadRates(code: String, rateZone: String): List<Rate>

  suspend fun loadCurrencyUSDRate(currencyCode: String): CurrencyRate
}
