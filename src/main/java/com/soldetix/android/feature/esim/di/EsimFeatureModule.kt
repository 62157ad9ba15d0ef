/*
 * Builds EsimApi through the injected ApiFactory and passes it to EsimFeature; both are factory
 * bindings, so every lookup re-runs its lambda.
 */
package com.soldetix.android.feature.esim.di

import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.esim.EsimFeature
import com.soldetix.android.feature.esim.network.EsimApi
import org.koin.dsl.module

fun esimFeatureModule() = module {

    factory {
        get<ApiFactory>().create(EsimApi::class)
    }
    factory<EsimFeature> {
        EsimFeature(get())
    }
}
