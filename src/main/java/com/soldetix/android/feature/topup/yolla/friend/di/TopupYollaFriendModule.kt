/*
 * Registers this feature's Koin bindings: the public entry point other modules use and the
 * screen's view model.
 */
package com.soldetix.android.feature.topup.yolla.friend.di

import com.soldetix.andorid.feature.topup.yolla.friend.TopupYollaFriendFeature
import com.soldetix.android.feature.topup.yolla.friend.TopupYollaFriendFeatureImpl
import com.soldetix.android.feature.topup.yolla.friend.ui.TopupYollaFriendViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun topupYollaFriendModule(): Module = module {
    // factory builds a new instance per lookup, which is enough because the implementation holds
    // no state.
    factory<TopupYollaFriendFeature> { TopupYollaFriendFeatureImpl() }

    // get() resolves the constructor argument from Koin and fails if nothing matching is
    // registered.
    viewModel { TopupYollaFriendViewModel(get()) }
}
