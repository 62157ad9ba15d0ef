/*
 * Registers the Koin bindings that expose the legacy feature implementations through their api
 * interfaces. Each get() resolves a constructor argument by type from the same Koin graph.
 */
package com.soldetix.android.feature.other.di

import com.soldetix.android.feature.legacy.api.LegacyAccountDeleteFeature
import com.soldetix.android.feature.legacy.api.LegacyFeatureRepositoryFeature
import com.soldetix.android.feature.legacy.api.LegacyNotificationMgrFeature
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.feature.legacy.api.LegacyUploadLinphoneLogsFeature
import com.soldetix.android.feature.other.LegacyAccountDeleteFeatureImpl
import com.soldetix.android.feature.other.LegacyFeatureRepositoryFeatureImpl
import com.soldetix.android.feature.other.LegacyNotificationMgrFeatureImpl
import com.soldetix.android.feature.other.LegacyPhoneUtilsFeatureImpl
import com.soldetix.android.feature.other.LegacyUploadLinphoneLogsFeatureImpl
import org.koin.dsl.module

fun legacyOthersModule() = module {
    // A factory builds a new instance on every injection, so each caller gets its own uploader.
    factory<LegacyUploadLinphoneLogsFeature> {
        LegacyUploadLinphoneLogsFeatureImpl(
            get(),
            get()
        )
    }
    factory<LegacyAccountDeleteFeature> {
        LegacyAccountDeleteFeatureImpl(
            get(),
            get()
        )
    }
    // This is the only single binding in the module, so every consumer shares one repository
    // instance.
    single<LegacyFeatureRepositoryFeature> {
        LegacyFeatureRepositoryFeatureImpl(
            get(),
            get(),
        )
    }
    factory<LegacyPhoneUtilsFeature> {
        LegacyPhoneUtilsFeatureImpl(
            get(),
            get()
        )
    }
    factory<LegacyNotificationMgrFeature> {
        // Takes no constructor arguments, so it needs nothing from the graph.
        LegacyNotificationMgrFeatureImpl()
    }
}
