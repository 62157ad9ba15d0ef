/*
 * Immutable value pairing a language id with its native and English names.
 */
package com.soldetix.android.feature.language.entity

data class LanguageItem(
    val id: String,
    val nativeName: String,
    val englishName: String,
)
