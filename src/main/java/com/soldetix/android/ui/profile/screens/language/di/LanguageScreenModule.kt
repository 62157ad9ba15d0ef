/*
 * Declares a Koin module that builds LanguageViewModel through viewModelOf, resolving its
 * constructor dependencies from Koin.
 */
package com.soldetix.android.ui.profile.screens.language.di

import com.soldetix.android.ui.profile.screens.language.ui.LanguageViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

fun languageScreenModule() = module {
    viewModelOf(::LanguageViewModel)
}
