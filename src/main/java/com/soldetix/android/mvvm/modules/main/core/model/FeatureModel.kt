/*
 * Gson-mapped feature entry whose missing fields fall back to defaults: empty name, enabled, no
 * banner and not accented.
 */
package com.soldetix.android.mvvm.modules.main.core.model

import com.google.gson.annotations.SerializedName
import com.soldetix.android.feature.legacy.api.entity.LegacyFeatureModel

data class FeatureModel(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("enabled")
        val enabled: Boolean = true,
        @SerializedName("banner")
        val banner: String? = null,
        @SerializedName("accent")
        val accent: Boolean = false
){
    /**
     * Arguments are passed by position, so their order must match LegacyFeatureModel's
     * constructor.
     */
    fun toLegacyFeatureModel() = LegacyFeatureModel(
        name,
        enabled,
        banner,
        accent,
    )
}
