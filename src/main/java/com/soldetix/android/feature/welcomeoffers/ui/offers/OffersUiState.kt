/*
 * Immutable offers-screen state holding a loading flag, timer text, the selected country and
 * offers grouped into sections; defaults start loading with no sections, so only country must be
 * supplied.
 */
package com.soldetix.android.feature.welcomeoffers.ui.offers

import com.soldetix.android.feature.welcomeoffers.domain.entity.CountryUiItem
import com.soldetix.android.feature.welcomeoffers.domain.entity.OfferIcon

data class OffersUiState(
    val isLoading: Boolean = true,
    val timer: String = "",
    val country: CountryUiItem,
    val sections: List<Section> = emptyList(),
) {
    data class Section(
        val id: String,
        val name: String,
        val items: List<Offer>,
    )
    /**
     * Subtitle, price and oldPrice default to null, while actionTitle and deeplink must always be
     * given.
     */
    data class Offer(
        val id: String,
        val icon: OfferIcon,
        val title: String,
        val subtitle: String? = null,
        val price: String? = null,
        val oldPrice: String? = null,
        val actionTitle: String,
        val deeplink: String,
    )
}
