/*
 * Network shape of a credit product.
 */
package com.soldetix.android.ui.addcredits.network.dto

/**
 * All five properties are non-nullable, and amount is a Double.
 */
data class ProductsDto(
    val id: String,
    val title: String,
    val amount: Double,
    val currency: String,
    val bestChoice: Boolean,
)
