/*
 * Exposes the main feature to other modules by building an explicit Intent for MainActivity and
 * persisting a post-registration flag in local storage.
 */
package com.soldetix.android.feature.main

import android.content.Context
import android.content.Intent
import com.soldetix.andorid.feature.main.MainFeature
import com.soldetix.android.feature.main.data.FeatureMainLocalStorage
import com.soldetix.android.feature.main.ui.MainActivity

/**
 * Implementation of [MainFeature].
 */
class MainFeatureImpl(
    private val featureMainLocalStorage: FeatureMainLocalStorage,
) : MainFeature {

    override fun getMainActivityIntent(context: Context): Intent {
        return Intent(context, MainActivity::class.java)
    }

    override fun markOpenedAfterRegistration() {
        // Sets the flag to true only; nothing here clears it.
        featureMainLocalStorage.isOpenedAfterRegistration = true
    }
}
