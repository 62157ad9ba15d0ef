/*
 * Koin wiring for the incoming-call permissions feature: the vendor provider and the
 * common-permissions use case are each built from the app Context, and the feature facade receives
 * both through get().
 */
package com.soldetix.android.feature.incomingcallpermissions.di

import android.content.Context
import com.soldetix.android.feature.incomingcallpermissions.IncomingCallPermissionsFeature
import com.soldetix.android.feature.incomingcallpermissions.IncomingCallPermissionsFeatureImpl
import com.soldetix.android.feature.incomingcallpermissions.VendorCallPermissionsProvider
import com.soldetix.android.feature.incomingcallpermissions.domain.GetCommonPermissionsUseCase
import org.koin.dsl.module

fun incomingCallPermissionsModule() = module {
    factory { VendorCallPermissionsProvider(context = get<Context>()) }
    factory { GetCommonPermissionsUseCase(context = get<Context>()) }
    // Unlike the two factories above, the facade is a single instance shared by every caller.
    single<IncomingCallPermissionsFeature> {
        IncomingCallPermissionsFeatureImpl(
            vendorCallPermissionsProvider = get(),
            getCommonPermissionsUseCase = get(),
        )
    }
}
