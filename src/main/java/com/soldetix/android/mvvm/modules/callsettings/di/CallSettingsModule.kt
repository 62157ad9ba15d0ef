/*
 * Koin module for call settings: the three use cases are factories, so each injection builds a new
 * instance, and viewModelOf creates CallSettingsViewModel with its constructor dependencies
 * resolved from the graph.
 */
package com.soldetix.android.mvvm.modules.callsettings.di

import com.soldetix.android.mvvm.modules.callsettings.domain.usecase.GetSettingsUseCase
import com.soldetix.android.mvvm.modules.callsettings.domain.usecase.PersistSipDebugBoolUseCase
import com.soldetix.android.mvvm.modules.callsettings.domain.usecase.SwitchServerUseCase
import com.soldetix.android.mvvm.modules.callsettings.presentation.CallSettingsViewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val callSettingsModule = module {
    factoryOf(::GetSettingsUseCase)
    factoryOf(::PersistSipDebugBoolUseCase)
    factoryOf(::SwitchServerUseCase)
    viewModelOf(::CallSettingsViewModel)
}
