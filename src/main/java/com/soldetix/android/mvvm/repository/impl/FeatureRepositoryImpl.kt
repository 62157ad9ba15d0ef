/*
 * Reads feature flags from a JSON array stored under one key in local storage. Every call parses
 * the stored JSON again with Gson, so nothing is cached.
 */
package com.soldetix.android.mvvm.repository.impl

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soldetix.android.mvvm.modules.main.core.model.FeatureModel
import com.soldetix.android.mvvm.repository.FeatureRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository

class FeatureRepositoryImpl(
    val context: Context,
    private val localStorageRepository: LocalStorageRepository
) : FeatureRepository {

    companion object {
        private const val FEATURES_MAIN_MENU = "features_main_menu"
    }

    override fun getFeatures(): List<FeatureModel> {
        // A missing key gives null here and an empty list below.
        val string = localStorageRepository.getString_(FEATURES_MAIN_MENU)
        return if (string != null) {
            Gson().fromJson(
                string,
                object : TypeToken<ArrayList<FeatureModel>>() {}.type
            )
        }else{
            listOf()
        }
    }

    override fun isFeatureEnabled(name: String): Boolean {
        // Takes the first entry with that name. A missing name gives false.
        return (getFeatures().find { it.name == name })?.enabled ?: false
    }

}
