/*
 * Declares a Koin module that builds ProfileViewModel with the viewModel factory, so the profile
 * screen's koinViewModel() call can get one with its four dependencies resolved from the Koin
 * graph.
 */
package com.soldetix.android.ui.profile.screens.profile.di

import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.legacy.api.LegacyFeatureToggleFeature
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.profile.screens.profile.ui.ProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun profileScreenModule() = module {

    viewModel {
        // Arguments are resolved by explicit type in constructor order, and each type must be
        // defined in a loaded module or creation fails.
        ProfileViewModel(
            get<UserFeature>(),
            get<IntercomFeature>(),
            get<LegacyNavigationFeature>(),
            get<LegacyFeatureToggleFeature>()
        )
    }
}
