/*
 * Registers the dial pad feature's Koin bindings: one shared DialPadFeature, plus factories for
 * the rates interactor, API, repository and two converters. Each get() is resolved by the expected
 * parameter type, so each of these types must be bound here or in another loaded module. Factory
 * bindings build a new instance on every resolution.
 */
package com.soldetix.android.feature.dialpad.impl.di

import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.dialpad.api.DialPadFeature
import com.soldetix.android.feature.dialpad.impl.DialPadFeatureImpl
import com.soldetix.android.feature.dialpad.impl.data.RateDtoToRateConverter
import com.soldetix.android.feature.dialpad.impl.data.RatesRepositoryImpl
import com.soldetix.android.feature.dialpad.impl.data.UserSettingDtoToCurrencyRateConverter
import com.soldetix.android.feature.dialpad.impl.data.network.RatesApi
import com.soldetix.android.feature.dialpad.impl.domain.RatesInteractor
import com.soldetix.android.feature.dialpad.impl.domain.RatesRepository
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

fun dialPadFeatureModule(): Module = module {
    // A single binding keeps one DialPadFeatureImpl for the container's lifetime, so all callers
    // share it.
    single<DialPadFeature> { DialPadFeatureImpl(get(), get()) }

    factory { RatesInteractor(get(), get()) }

    // The RatesApi is recreated through ApiFactory each time it is requested.
    factory<RatesApi> { RatesApiProvider(get<ApiFactory>()).get() }
    factory<RatesRepository> {
        RatesRepositoryImpl(get(), get(), get(), get())
    }

    // factoryOf fills each constructor parameter with a resolved instance.
    factoryOf(::RateDtoToRateConverter)
    factoryOf(::UserSettingDtoToCurrencyRateConverter)
}
