/*
 * Holds one product as delivered by the products endpoint, before conversion to Product.
 */
package com.soldetix.android.feature.products.network.dto

data class ProductsDto(
    val id: String,
    val title: String,
    val amount: Double,
    val currency: String,
    val bestChoice: Boolean
)
