/*
 * Koin module that registers the view models of the local DID forwarding screens. Every
 * constructor argument is resolved from the Koin graph by type through get().
 */
package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.di

import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.vm.CallForwardingFragmentViewModel
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.vm.ConfirmDIDFragmentViewModel
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.vm.SharedViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val didModule: Module = module {
    viewModel {
        ConfirmDIDFragmentViewModel(get(), get(), get())
    }
    viewModel {
        CallForwardingFragmentViewModel(get(), get(), get())
    }
    // SharedViewModel takes four injected dependencies, one more than each fragment view model.
    viewModel { return@viewModel SharedViewModel(get(), get(), get(), get())
    }

}
