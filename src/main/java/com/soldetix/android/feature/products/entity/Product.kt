/*
 * Holds one product's id, title, amount and currency; bestChoice defaults to false.
 */
package com.soldetix.android.feature.products.entity

data class Product(
	val id: String,
	val title: String,
	val amount: Double,
	val currency: String,
	val bestChoice: Boolean = false,
)
