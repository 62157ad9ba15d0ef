/*
 * Passes rate lookups through to a RatesRepository. Rate lists for a code also take the rate zone
 * from legacy settings. Currency lookups return that currency's USD rate.
 */
package com.soldetix.android.feature.dialpad.impl.domain

import com.soldetix.android.feature.dialpad.api.entity.CurrencyRate
import com.soldetix.android.feature.dialpad.api.entity.Rate
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature

class RatesInteractor(
  private val repository: RatesRepository,
  private val legacySettingsFeature: LegacySettingsFeature,
) {

  /**
   * rateZone is read again on every call rather than stored here.
   */
  suspend fun getRatesByCode(code: String): List<Rate> =
    repository.loadRates(code, legacySettingsFeature.rateZone)

  suspend fun getCurrencyUSDRate(currencyCode: String): CurrencyRate =
    repository.loadCurrencyUSDRate(currencyCode)
}
