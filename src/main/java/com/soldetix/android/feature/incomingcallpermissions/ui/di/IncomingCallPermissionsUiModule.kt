package com.soldetix.android.feature.incomingcallpermissions.ui.di

import android.content.Context
import com.soldetix.android.feature.incomingcallpermissions.ui.IncomingCallPermissionsFeatureUi
import com.soldetix.android.feature.incomingcallpermissions.ui.IncomingCallPermissionsFeatureUiImpl
import com.soldetix.android.feature.incomingcallpermissions.ui.navigation.CallPermissionSettingsNavigator
import com.soldetix.android.feature.incomingcallpermissions.ui.screen.IncomingCallPermissionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun incomingCallPermissionsUiModule() = module {
    factory<IncomingCallPermissionsFeatureUi> { IncomingCallPermissionsFeatureUiImpl() }
    factory { CallPermissionSettingsNavigator(context = get<Context>()) }
    // The trigger source comes from the screen as a parameter (parametersOf(triggerSource)).
    viewModel { (triggerSource: String) ->
        IncomingCallPermissionsViewModel(
            incomingCallPermissionsFeature = get(),
            analytics = get(),
            triggerSource = triggerSource,
        )
    }
}
