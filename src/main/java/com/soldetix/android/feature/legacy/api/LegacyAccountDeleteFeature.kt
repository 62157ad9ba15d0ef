/*
 * Suspending account-deletion contract: one call requests deletion, the other confirms it with a
 * code.
 */
package com.soldetix.android.feature.legacy.api

interface LegacyAccountDeleteFeature {
    suspend fun requestAccountDelete(): LegacyAccountDeleteFeatureResult
    suspend fun confirmDeleteAccount(code: String): LegacyAccountDeleteFeatureResult
}
