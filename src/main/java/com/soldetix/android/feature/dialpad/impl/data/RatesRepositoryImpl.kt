/*
 * Fetches call rates and a currency's USD rate from the API, runs each request on the IO
 * dispatcher, and turns the responses into domain entities with the injected converters.
 */
package com.soldetix.android.feature.dialpad.impl.data

import com.soldetix.android.feature.appscope.Dispatchers
import com.soldetix.android.feature.dialpad.api.entity.CurrencyRate
import com.soldetix.android.feature.dialpad.api.entity.Rate
import com.soldetix.android.feature.dialpad.impl.data.network.RatesApi
import com.soldetix.android.feature.dialpad.impl.domain.RatesRepository
import kotlinx.coroutines.withContext

internal class RatesRepositoryImpl(
    private val api: RatesApi,
    private val ratesConverter: RateDtoToRateConverter,
    private val currencyRateConverter: UserSettingDtoToCurrencyRateConverter,
    private val dispatchers: Dispatchers,
) : RatesRepository {

    override suspend fun loadRates(code: String, rateZone: String): List<Rate> =
        withContext(dispatchers.io()) {
            // Each returned DTO becomes one Rate in the same order, and an empty response gives an
            // empty list.
            api.getRatesByCode(code, rateZone).map(ratesConverter::convert)
        }

    override suspend fun loadCurrencyUSDRate(currencyCode: String): CurrencyRate =
        withContext(dispatchers.io()) {
            // The requested code is passed to the converter along with the settings response.
            currencyRateConverter.convert(api.getCurrencyUSDRate(currencyCode), currencyCode)
        }
}
