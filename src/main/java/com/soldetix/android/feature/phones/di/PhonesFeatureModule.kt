/*
 * Registers the phones feature with Koin: ApiFactory builds the network API, and the feature
 * implementation gets user, API and call-manager dependencies.
 */
package com.soldetix.android.feature.phones.di

import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.phones.PhonesFeature
import com.soldetix.android.feature.phones.PhonesFeatureImpl
import com.soldetix.android.feature.phones.network.PhoneNetworkApi
import com.soldetix.android.feature.user.UserFeature
import org.koin.dsl.module

fun phonesFeatureModule() = module {
    // factory builds a new API instance on each lookup.
    factory<PhoneNetworkApi> { get<ApiFactory>().create(PhoneNetworkApi::class) }
    // single keeps one shared instance for every injection point.
    single<PhonesFeature> {
        PhonesFeatureImpl(
            userFeature = get<UserFeature>(),
            api = get<PhoneNetworkApi>(),
            callManagerFeature = get<CallManagerFeature>(),
        )
    }
}
