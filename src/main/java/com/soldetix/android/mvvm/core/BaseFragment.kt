/*
 * Builds fragments whose view model is looked up in Koin by class and kept in the fragment's
 * ViewModelStore. Once the view is created, it hands the view to subclasses for setup.
 */
package com.soldetix.android.mvvm.core

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.context.GlobalContext

/**
 * Builds a factory bound to one view model class. Each create call asks Koin's global container
 * for that class, and the store reuses the result after the first call.
 */
private fun koinViewModelFactory(viewModelClass: Class<*>): ViewModelProvider.Factory {
    return object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested class must be viewModelClass or a supertype of it, otherwise creation
            // fails.
            if (!modelClass.isAssignableFrom(viewModelClass)) {
                throw IllegalArgumentException("Unknown ViewModel class ${viewModelClass.simpleName}")
            }

            return GlobalContext.get().get<Any>(viewModelClass.kotlin) as T
        }
    }
}

/**
 * Fragment with the given layout and its view model, resolved from Koin through the factory above.
 * initialsItemViews runs once the view is created.
 */
abstract class BaseFragment<VM : BaseViewModel>(@LayoutRes layoutResID: Int, private val viewModelClass: Class<VM>) : Fragment(layoutResID) {

    protected val viewModel: VM by lazy {
        ViewModelProvider(this, koinViewModelFactory(viewModelClass))[viewModelClass]
    }

    abstract fun initialsItemViews(view: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialsItemViews(view)
    }
}
