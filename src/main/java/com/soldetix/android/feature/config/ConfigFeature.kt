package com.soldetix.android.feature.config

import com.soldetix.android.feature.config.entity.Config

/**
 * The app's settings for its API (base URL) and the attribution key.
 */
interface ConfigFeature {
    fun getConfig(): Config
}
