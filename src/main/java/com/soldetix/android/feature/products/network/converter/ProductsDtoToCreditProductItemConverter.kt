/*
 * Maps a network product DTO onto the Product entity, copying all five fields unchanged.
 */
package com.soldetix.android.feature.products.network.converter

import com.soldetix.android.feature.products.entity.Product
import com.soldetix.android.feature.products.network.dto.ProductsDto

internal fun ProductsDto.toCreditProductsItem(): Product = Product(
    id = id,
    title = title,
    amount = amount,
    currency = currency,
    bestChoice = bestChoice
)
