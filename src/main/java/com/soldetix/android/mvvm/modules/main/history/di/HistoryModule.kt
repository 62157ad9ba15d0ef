/*
 * Declares a Koin module that supplies HistoryViewModel, with each of its six constructor
 * arguments resolved by type from the container.
 */
package com.soldetix.android.mvvm.modules.main.history.di

import com.soldetix.android.mvvm.modules.main.history.vm.HistoryViewModel
import org.koin.dsl.module

val historyModule = module {
    // A factory builds a new view model on every request instead of sharing one instance.
    factory {
        HistoryViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
        )
    }
}
