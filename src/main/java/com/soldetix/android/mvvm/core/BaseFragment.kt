package com.soldetix.android.mvvm.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.context.GlobalContext

/**
 * Builds a factory bound to one ViewModel class, resolved from the global Koin container rather
 * than constructed by reflection.
 */
private fun koinViewModelFactory(viewModelClass: Class<*>): ViewModelProvider.Factory {
    return object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Requests for any unrelated class fail here instead of returning a wrongly typed
            // instance.
            if (!modelClass.isAssignableFrom(viewModelClass)) {
                throw IllegalArgumentException("Unknown ViewModel class ${viewModelClass.simpleName}")
            }

            return GlobalContext.get().get<Any>(viewModelClass.kotlin) as T
        }
    }
}
