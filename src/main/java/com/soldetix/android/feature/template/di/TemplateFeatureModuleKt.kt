/*
 * Registers the template feature's Koin singletons; each get() is resolved by constructor
 * parameter type, so an AppCoroutineScope must also be defined in the running Koin application.
 */
package com.soldetix.android.feature.template.di

import com.soldetix.android.feature.template.TemplateFeature
import com.soldetix.android.feature.template.TemplateFeatureImpl
import com.soldetix.android.feature.template.domain.TemplateEventFlow
import com.soldetix.android.feature.template.domain.TemplateStateHolder

import org.koin.dsl.module

fun templateFeatureModule() = module {
    single<TemplateFeature> { TemplateFeatureImpl(get(), get(), get()) }
    single { TemplateStateHolder(get()) }
    single { TemplateEventFlow(get()) }
}
