/*
 * Exposes device identifier, language and development-server flag values to legacy settings code.
 */
package com.soldetix.android.feature.lagacy.settings

interface LegacySettingsFeature {
    val deviceUID: String
    val language: String
    val isDevServer: Boolean
}
