/*
 * Registers Koin factories for the three news view models. Koin resolves each bare get() by the
 * constructor parameter's type from other modules. Only the fourth NewsViewModel argument names
 * its type, AnalyticsFeatureServices, explicitly.
 */
package com.soldetix.android.mvvm.modules.news.di

import com.soldetix.android.feature.analytics.AnalyticsFeatureServices
import com.soldetix.android.mvvm.modules.news.vm.NewsDetailViewModel
import com.soldetix.android.mvvm.modules.news.vm.NewsViewModel
import com.soldetix.android.mvvm.modules.news.vm.SharedViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val newsModule: Module = module {
    viewModel {
        NewsViewModel(
            get(),
            get(),
            get(),
            get<AnalyticsFeatureServices>()
        )
    }

    viewModel {
        SharedViewModel()
    }

    viewModel {
        NewsDetailViewModel(
            get(),
            get(),
            get(),
        )
    }
}
