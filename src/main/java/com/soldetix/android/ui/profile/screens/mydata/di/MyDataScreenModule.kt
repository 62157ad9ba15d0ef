/*
 * Defines a Koin module that registers a factory for MyDataViewModel, which is scoped to its owner
 * like other view models. The factory takes the four constructor dependencies from the Koin graph
 * by their declared types, so this module needs all four to be registered.
 */
package com.soldetix.android.ui.profile.screens.mydata.di

import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.legacy.api.LegacyUploadLinphoneLogsFeature
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.profile.screens.mydata.ui.MyDataViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun myDataScreenModule() = module {

    viewModel {
        MyDataViewModel(
            get<UserFeature>(),
            get<LegacyNavigationFeature>(),
            get<LegacyUploadLinphoneLogsFeature>(),
            get<AnalyticsFeatureRegistration>()
        )
    }
}
