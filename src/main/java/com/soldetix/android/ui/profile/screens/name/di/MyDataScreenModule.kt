/*
 * Declares the Koin module that wires the name screen's use case and view model for injection.
 */
package com.soldetix.android.ui.profile.screens.name.di

import com.soldetix.android.ui.profile.screens.name.domain.GetUserNameFromProfileUseCase
import com.soldetix.android.ui.profile.screens.name.ui.NameViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

fun nameScreenModule(): Module = module {
    // factoryOf builds a new use case instance on every request.
    factoryOf(::GetUserNameFromProfileUseCase)
    viewModelOf(::NameViewModel)
}
