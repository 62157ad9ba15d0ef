/*
 * Builds the Koin module that wires the home feature: each use case is a factory whose constructor
 * arguments Koin resolves by type, the view model is bound through its constructor, and the two
 * feature interfaces are bound to their implementations.
 */
package com.soldetix.android.home.di

import com.soldetix.andorid.ui.home.HomeContentReadinessFeature
import com.soldetix.andorid.ui.home.HomeFeature
import com.soldetix.android.home.HomeContentReadinessFeatureImpl
import com.soldetix.android.home.HomeFeatureImpl
import com.soldetix.android.home.domain.GetActionsGroupsUseCase
import com.soldetix.android.home.domain.GetBadgeCountUseCase
import com.soldetix.android.home.domain.GetBalanceInfoUseCase
import com.soldetix.android.home.domain.GetFastActionsUseCase
import com.soldetix.android.home.domain.GetHomeStayConnectedUseCase
import com.soldetix.android.home.ui.screens.home.HomeViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

fun homeFeatureModule() = module {
    factory { GetBadgeCountUseCase(get(), get(), get(), get()) }
    factory { GetBalanceInfoUseCase(get(), get()) }
    factory { GetFastActionsUseCase(get()) }
    
    factory { 
        GetHomeStayConnectedUseCase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Actions groups use case
    factory { GetActionsGroupsUseCase(get()) }
    
    viewModelOf(::HomeViewModel)
    // Factory binding, so each lookup of HomeFeature creates a new HomeFeatureImpl.
    factory<HomeFeature> { HomeFeatureImpl() }

    // Single binding keeps one readiness flag shared by every caller, so a markReady call is seen
    // by all of them; a factory would hand out separate flags.
    single<HomeContentReadinessFeature> { HomeContentReadinessFeatureImpl() }
}
