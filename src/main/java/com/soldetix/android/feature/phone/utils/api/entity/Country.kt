/*
 * Pairs a country's display name and ISO code with its calling code.
 */
package com.soldetix.android.feature.phone.utils.api.entity

data class Country(
    val name: String,
    val iso: String,
    val code: Int
)
