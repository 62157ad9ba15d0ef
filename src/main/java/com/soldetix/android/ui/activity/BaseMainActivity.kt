/*
 * Base activity whose default ViewModel factory builds each requested ViewModel from Koin, and
 * which also exposes a shared view model through Koin's viewModel delegate.
 */
package com.soldetix.android.ui.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.soldetix.android.mvvm.modules.main.core.vm.SharedViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

open class BaseMainActivity : AppCompatActivity() {

    open val sharedViewModel: SharedViewModel by viewModel()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Koin resolves the requested class and receives this activity as its parameter, so
            // definitions can depend on the activity.
            return getKoin().get(modelClass.kotlin) { parametersOf(this@BaseMainActivity) }
        }
    }
}
