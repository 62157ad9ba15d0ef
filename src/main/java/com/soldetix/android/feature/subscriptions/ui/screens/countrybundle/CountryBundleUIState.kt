/*
 * A snapshot of what the screen draws; isLoading defaults to false, so the country heading shows
 * unless loading.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.countrybundle

import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleOfferCardState

data class CountryBundleUIState(
    val countryName: String,
    val offers: List<MinuteBundleOfferCardState>,
    val isLoading: Boolean = false,
)
