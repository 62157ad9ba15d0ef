/*
 * Registers the rates feature with Koin, where ApiFactory builds RatesApi and RatesFeature
 * receives it through get.
 */
package com.soldetix.android.feature.rates.di

import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.rates.RatesFeature
import com.soldetix.android.feature.rates.network.RatesApi
import org.koin.dsl.module

fun ratesFeatureModule() = module {
    // A Koin factory creates a new instance on every injection rather than sharing a singleton.
    factory<RatesApi> {
        get<ApiFactory>().create(RatesApi::class)
    }
    factory<RatesFeature> {
        RatesFeature(
            ratesApi = get<RatesApi>()
        )
    }
}
