/*
 * Sets up the Koin bindings for the banners UI: one shared UiBannersFeature, a new converter each
 * time one is requested, and a BannersViewModel built from screen args supplied when it is
 * resolved.
 */
package com.soldetix.android.ui.banners.di

import com.soldetix.andorid.ui.banners.UiBannersFeature
import com.soldetix.andorid.ui.banners.entity.UiBannersScreenArgs
import com.soldetix.android.feature.banners.BannersFeature
import com.soldetix.android.ui.banners.UiBannersFeatureImpl
import com.soldetix.android.ui.banners.converter.BannersToViewStateConverter
import com.soldetix.android.ui.banners.ui.BannersViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

fun uiBannersFeatureModule(): Module = module {

    single<UiBannersFeature> {
        UiBannersFeatureImpl()
    }

    factory<BannersToViewStateConverter> {
        BannersToViewStateConverter()
    }

    // Expects the UiBannersScreenArgs passed with parametersOf at resolution, as
    // UiBannersFeatureImpl does.
    viewModel<BannersViewModel> { (screenArgs: UiBannersScreenArgs) ->
        BannersViewModel(
            args = screenArgs,
            bannersFeature = get<BannersFeature>(),
            converter = get<BannersToViewStateConverter>(),
        )
    }

}
