/*
 * Immutable state holding a list of languages, empty by default, each with native and English
 * names and a selected flag.
 */
package com.soldetix.android.ui.profile.screens.language.ui

data class LanguageUIState(
    val items: List<Language> = listOf(),
) {
    data class Language(
        val id: String,
        val nativeName: String,
        val englishName: String,
        val isSelected: Boolean,
    )
}
