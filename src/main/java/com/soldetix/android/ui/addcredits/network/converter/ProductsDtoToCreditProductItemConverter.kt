/*
 * Maps a network ProductsDto into a domain CreditProductItem by copying each field.
 */
package com.soldetix.android.ui.addcredits.network.converter

import com.soldetix.android.ui.addcredits.domain.entity.CreditProductItem
import com.soldetix.android.ui.addcredits.network.dto.ProductsDto

/**
 * No rounding, formatting or currency handling happens here.
 */
fun ProductsDto.toCreditProductsItem(): CreditProductItem {
    return CreditProductItem(
        id = id,
        title = title,
        amount = amount,
        currency = currency,
        bestChoice = bestChoice
    )
}
