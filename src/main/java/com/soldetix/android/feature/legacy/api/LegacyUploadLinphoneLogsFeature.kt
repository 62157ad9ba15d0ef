/*
 * Suspending log upload; the optional message defaults to null when omitted.
 */
package com.soldetix.android.feature.legacy.api

interface LegacyUploadLinphoneLogsFeature {
    suspend fun upload(message: String? = null): UploadLinphoneLogsFeatureResult
}
