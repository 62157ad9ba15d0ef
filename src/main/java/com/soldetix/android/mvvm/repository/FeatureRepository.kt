/*
 * Looks up feature flags by name, and names one flag key that can be passed to isFeatureEnabled.
 */
package com.soldetix.android.mvvm.repository

import com.soldetix.android.mvvm.modules.main.core.model.FeatureModel

interface FeatureRepository {

    companion object {
        const val FEATURE_PAYMENT_SETTINGS = "cards"
    }

    fun getFeatures(): List<FeatureModel>
    fun isFeatureEnabled(name: String): Boolean
}
