/*
 * Koin module that wires up the country picker. The storage and the flag prefetcher are singletons
 * built on the Android context. The API is a factory created from ApiFactory, and one repository
 * instance is registered as both CountriesRepository and CountryFlagUrlProvider.
 * CountryFlagsFeature and CountryPickerFeature are singletons built on that repository. The use
 * cases and the screen view model are factories, so each injection gets a new instance. The view
 * model also needs a CountriesSource passed in at resolution time.
 */
package com.soldetix.android.feature.country.picker.di

import android.content.Context
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.country.picker.CountryFlagsFeature
import com.soldetix.android.feature.country.picker.CountryPickerFeature
import com.soldetix.android.feature.country.picker.data.local.CountriesLocalStorage
import com.soldetix.android.feature.country.picker.domain.CountriesFlagPrefetcher
import com.soldetix.android.feature.country.picker.domain.CountriesRepository
import com.soldetix.android.feature.country.picker.domain.CountryFlagUrlProvider
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.country.picker.domain.usecases.GetCountriesUseCase
import com.soldetix.android.feature.country.picker.domain.usecases.GetPopularContactsCountriesUseCase
import com.soldetix.android.feature.country.picker.network.api.CountriesApi
import com.soldetix.android.feature.country.picker.network.repo.CountriesRepositoryImpl
import com.soldetix.android.feature.country.picker.screens.CountryPickerScreenViewModel
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module

internal fun countryPickerFeatureModule() = module {
    single { CountriesLocalStorage(androidContext()) }
    single { CountriesFlagPrefetcher(androidContext()) }

    factory { get<ApiFactory>().create(CountriesApi::class) }

    // binds arrayOf registers this singleton under both interfaces. As a result, the flag URL
    // provider given to CountryFlagsFeature and the repository given to CountryPickerFeature are
    // the same object.
    single {
        CountriesRepositoryImpl(
            countriesApi = get(),
            countriesLocalStorage = get()
        )
    } binds arrayOf(CountriesRepository::class, CountryFlagUrlProvider::class)

    single {
        CountryFlagsFeature(
            countryFlagUrlProvider = get(),
            countriesFlagPrefetcher = get()
        )
    }

    single {
        CountryPickerFeature(
            countriesRepository = get(),
            legacySettingsFeature = get<LegacySettingsFeature>(),
            analyticsFeatureRegistration = get<AnalyticsFeatureRegistration>(),
            context = androidContext()
        )
    }

    factory { GetCountriesUseCase(countriesRepository = get()) }
    factory {
        GetPopularContactsCountriesUseCase(
            context = get<Context>(),
            legacyPhoneUtilsFeature = get<LegacyPhoneUtilsFeature>()
        )
    }
    // Callers must pass the CountriesSource, for example through parametersOf, when they resolve
    // the view model. If they don't, the lookup of the destructured parameter fails.
    factory { (source: CountriesSource) ->
        CountryPickerScreenViewModel(
            getCountriesUseCase = get(),
            countryPickerFeature = get<CountryPickerFeature>(),
            getPopularContactsCountriesUseCase = get(),
            source = source
        )
    }
}
