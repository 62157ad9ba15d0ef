/*
 * Exposes one read-only flag telling callers whether payment settings are enabled.
 */
package com.soldetix.android.feature.legacy.api

interface LegacyFeatureToggleFeature {
    val isPaymentSettingsEnabled: Boolean
}
