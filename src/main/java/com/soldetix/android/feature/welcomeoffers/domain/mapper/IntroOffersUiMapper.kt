/*
 * Turns intro offer items into UI sections. Items are grouped by their localized group, in
 * first-seen order, and each becomes an offer row. The row's price is reduced by any discount and
 * formatted through the formatters feature.
 */
package com.soldetix.android.feature.welcomeoffers.domain.mapper

import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.feature.welcomeoffers.domain.entity.IntroOfferItem
import com.soldetix.android.feature.welcomeoffers.domain.entity.OfferIcon
import com.soldetix.android.feature.welcomeoffers.ui.offers.OffersUiState
import kotlin.math.max

class IntroOffersUiMapper(
    private val formattersFeature: FormattersFeature,
) {

    fun mapToSections(items: List<IntroOfferItem>): List<OffersUiState.Section> {
        val groups = items.groupBy(
            keySelector = { it.localizedGroup },
            valueTransform = { it.toOffer() },
        )
        // The group string fills both section arguments, and each group keeps the input order of
        // its items.
        return groups.map { (group, offers) -> OffersUiState.Section(group, group, offers) }
    }

    private fun IntroOfferItem.toOffer(): OffersUiState.Offer {
        val effectiveDiscount = priceDiscount ?: 0.0
        val price = price
        // Example: price 10.0 with discount 3.0 gives 7.0 and old price 10.0, while a discount of
        // 15.0 clamps the price to 0.0.
        val discountedPrice = price?.let { max(0.0, it - effectiveDiscount) }
        val originalPrice = price?.takeIf { effectiveDiscount > 0 }

        return OffersUiState.Offer(
            id = id,
            icon = OfferIcon.fromApiValue(image),
            title = title,
            subtitle =
                if (subtitle.isNotBlank()) {
                    // The trailing bullet is added only when a price follows the subtitle.
                    if (discountedPrice != null) "$subtitle •" else subtitle
                } else {
                    null
                },
            price = discountedPrice?.formatPrice(currency),
            oldPrice = originalPrice?.formatPrice(currency),
            actionTitle = button,
            deeplink = deeplink,
        )
    }

    private fun Double.formatPrice(currency: String?): String {
        // A null or blank currency falls back to USD.
        val currencyCode = currency?.takeIf { it.isNotBlank() } ?: "USD"
        return formattersFeature.formatPrice(price = this, currencyCode = currencyCode)
    }
}
