/*
 * Gives callers rate lookups by country: the country list goes straight to RatesApi, and the call
 * runs inside getWithError, whose outcome is returned as a Result.
 */
package com.soldetix.android.feature.rates

import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.rates.entity.Rate
import com.soldetix.android.feature.rates.network.RatesApi

class RatesFeature internal constructor(
    private val ratesApi: RatesApi
) {

    suspend fun getRatesByCountries(countries: List<String>): Result<List<Rate>> =
        getWithError {
            ratesApi.getRatesByCountries(countries)
        }

}
