/*
 * Serializable country record whose fields all have defaults, so decoding tolerates missing keys.
 */
package com.soldetix.android.feature.country.picker.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class Country(
    val code: Int = 0,
    val flag: String = "",
    val name: String = "",
    val id: String = "",
    val prefixes: List<Int> = emptyList(),
)
