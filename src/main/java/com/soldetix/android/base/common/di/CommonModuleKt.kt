/*
 * Koin module giving a fresh InternetAvailabilityUtils per lookup, its constructor argument
 * resolved through get().
 */
@file:JvmName("CommonModuleKt")

package com.soldetix.android.base.common.di

import com.soldetix.android.base.common.utils.InternetAvailabilityUtils
import org.koin.core.module.Module
import org.koin.dsl.module

fun commonModule(): Module = module {
    factory { InternetAvailabilityUtils(get()) }
}
