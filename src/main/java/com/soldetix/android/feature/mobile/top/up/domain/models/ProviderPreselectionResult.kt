/*
 * Preselection outcome: a chosen provider id, providers but none preselected, or no providers at
 * all.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

sealed class ProviderPreselectionResult {
    data class HasPreselected(val providerId: String) : ProviderPreselectionResult()

    data object NoPreselected : ProviderPreselectionResult()

    data object NoProviders : ProviderPreselectionResult()
}
