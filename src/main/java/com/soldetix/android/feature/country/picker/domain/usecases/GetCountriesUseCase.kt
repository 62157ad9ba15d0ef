/*
 * Exposes the repository's country lookup as a BaseUseCase: the given CountriesSource goes
 * straight to the repository and its list comes back as is.
 */
package com.soldetix.android.feature.country.picker.domain.usecases

import com.soldetix.android.base.BaseUseCase
import com.soldetix.android.feature.country.picker.domain.CountriesRepository
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.country.picker.domain.models.Country

class GetCountriesUseCase(
    private val countriesRepository: CountriesRepository
) : BaseUseCase<CountriesSource, List<Country>>() {

    override suspend fun executeOnBackground(params: CountriesSource): List<Country> {
        return countriesRepository.getCountries(params)
    }
}
