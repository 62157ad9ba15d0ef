/*
 * Converts intro offers network DTOs into domain entities, copying each item field unchanged and
 * mapping the item list in its original order.
 */
package com.soldetix.android.feature.welcomeoffers.data.mapper

import com.soldetix.android.feature.welcomeoffers.data.network.dto.IntroOfferItemDto
import com.soldetix.android.feature.welcomeoffers.data.network.dto.IntroOffersDto
import com.soldetix.android.feature.welcomeoffers.domain.entity.IntroOfferItem
import com.soldetix.android.feature.welcomeoffers.domain.entity.IntroOffers

internal fun IntroOffersDto.toDomain(): IntroOffers {
    return IntroOffers(
        country = country,
        expiresAtEpochSeconds = expiresAt.toLong(),
        items = items.map { it.toDomain() }
    )
}

private fun IntroOfferItemDto.toDomain(): IntroOfferItem {
    return IntroOfferItem(
        id = id,
        title = title,
        subtitle = subtitle,
        price = price,
        currency = currency,
        priceDiscount = priceDiscount,
        image = image,
        button = button,
        deeplink = deeplink,
        localizedGroup = localizedGroup
    )
}
