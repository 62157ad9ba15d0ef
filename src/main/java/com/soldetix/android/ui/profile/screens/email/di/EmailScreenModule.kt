package com.soldetix.android.ui.profile.screens.email.di

import com.soldetix.android.ui.profile.screens.email.ui.EmailViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for Email screen.
 * Provides:
 * - [EmailViewModel] for managing email state
 */
fun emailScreenModule(): Module = module {
    // Koin resolves every EmailViewModel constructor argument at runtime, so each must be
    // declared.
    viewModelOf(::EmailViewModel)
}
