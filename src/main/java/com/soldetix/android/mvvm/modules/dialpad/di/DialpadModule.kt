/*
 * Registers DialpadActivityViewModel with Koin, which resolves its constructor dependencies from
 * the graph.
 */
package com.soldetix.android.mvvm.modules.dialpad.di

import com.soldetix.android.mvvm.modules.dialpad.ui.DialpadActivityViewModel

import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val dialpadModule = module {
  viewModelOf(::DialpadActivityViewModel)
}
