package com.soldetix.android.feature.config

import android.content.Context
import com.soldetix.android.R
import com.soldetix.android.feature.config.entity.Config
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature

/**
 * Reads the values from the app's resources; the dev server switch picks the dev base URL, as the
 * legacy API client does.
 */
internal class ConfigFeatureImpl(
    private val context: Context,
    private val legacySettingsFeature: LegacySettingsFeature,
) : ConfigFeature {

    override fun getConfig(): Config =
        Config(
            apiUrl = context.getString(if (legacySettingsFeature.isDevServer) R.string.api_dev_url else R.string.api_url),
            appsflyerApiKey = context.getString(R.string.appsflyer_key),
        )
}
