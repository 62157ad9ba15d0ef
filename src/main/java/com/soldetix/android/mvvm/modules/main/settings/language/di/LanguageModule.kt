/*
 * Tells Koin how to build LanguageFragmentViewModel. Each of its five dependencies is looked up in
 * the container by type, so every one must be defined in another loaded module. Otherwise the
 * lookup fails when the view model is first requested.
 */
package com.soldetix.android.mvvm.modules.main.settings.language.di

import com.soldetix.android.mvvm.modules.main.settings.language.vm.LanguageFragmentViewModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.AnalyticsRepository
import com.soldetix.android.mvvm.repository.LanguageRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val languageModule = module(false) {
    viewModel {
        LanguageFragmentViewModel(
            get<LocalStorageRepository>(),
            get<YollaService>(),
            get<AnalyticsRepository>(),
            get<ResManagerRepository>(),
            get<LanguageRepository>()
        )
    }
}
