/*
 * Koin module wiring UserFeature. ApiFactory builds a UserApi on every request, while
 * UserFeatureImpl is a single instance shared by all consumers.
 */
package com.soldetix.android.feature.user.di

import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.auth.data.AuthDataFeature
import com.soldetix.android.feature.legacy.api.LegacyUserFeature
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.user.UserFeatureImpl
import com.soldetix.android.feature.user.network.UserApi
import org.koin.dsl.module

fun userFeatureModule() = module {
    factory { get<ApiFactory>().create(UserApi::class) }
    // All three constructor arguments are resolved from the graph by type, including the UserApi
    // factory above.
    single<UserFeature> { UserFeatureImpl(get(), get(), get()) }
}
