/*
 * Builds a Koin module that registers NotificationsViewModel, with viewModelOf resolving its
 * constructor parameters from other Koin definitions.
 */
package com.soldetix.android.ui.profile.screens.notifications.di

import com.soldetix.android.ui.profile.screens.notifications.ui.NotificationsViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

fun notificationsScreenModule(): Module = module {
    viewModelOf(::NotificationsViewModel)
}
