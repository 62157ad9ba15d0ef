/*
 * Registers the template UI in Koin: one shared feature entry point, a converter, and a view model
 * built from screen arguments.
 */
package com.soldetix.android.ui.template.di

import com.soldetix.andorid.ui.template.UiTemplateFeature
import com.soldetix.andorid.ui.template.entity.TemplateScreenArgs
import com.soldetix.android.feature.template.TemplateFeature
import com.soldetix.android.ui.template.UiTemplateFeatureImpl
import com.soldetix.android.ui.template.converter.TemplateStateToViewStateConverter
import com.soldetix.android.ui.template.ui.TemplateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun uiTemplateFeatureModule() = module {
   // single keeps one instance for the whole container.
   single<UiTemplateFeature> { UiTemplateFeatureImpl() }

    // factory builds a fresh converter on each get.
    factory { TemplateStateToViewStateConverter() }

   // Callers must pass TemplateScreenArgs as a parameter, and TemplateFeature must be bound in the
   // container, or resolution fails.
   viewModel { (args: TemplateScreenArgs) ->
       TemplateViewModel(
           args = args,
           templateFeature = get<TemplateFeature>(),
           converter = get<TemplateStateToViewStateConverter>()
       )
    }
}
