/*
 * Registers Koin definitions that build a ReachMeApi through the shared ApiFactory and inject it
 * into ReachMeFeature.
 */
package com.soldetix.android.feature.reachme.di

import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.reachme.ReachMeFeature
import com.soldetix.android.feature.reachme.network.ReachMeApi

import org.koin.dsl.module

fun reachMeFeatureModule() = module {
    // As a factory, this calls ApiFactory.create again on every resolution.
    factory { get<ApiFactory>().create(ReachMeApi::class) }

    factory { ReachMeFeature(get()) }
}
