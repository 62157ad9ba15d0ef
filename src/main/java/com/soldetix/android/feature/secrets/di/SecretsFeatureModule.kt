/*
 * Registers one shared SgnKeyProvider in Koin, built on first request.
 */
package com.soldetix.android.feature.secrets.di

import com.soldetix.android.feature.secrets.SgnKeyProvider
import org.koin.core.module.Module
import org.koin.dsl.module

fun secretsFeatureModule(): Module = module {
    single { SgnKeyProvider() }
}
