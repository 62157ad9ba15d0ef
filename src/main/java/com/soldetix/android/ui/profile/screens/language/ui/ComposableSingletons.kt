/*
 * Holds a composable lambda that renders LanguageView with a fixed list of five languages, English
 * selected and a click handler that does nothing, for previewing the list. The sample mixes
 * left-to-right and right-to-left scripts.
 */
package com.soldetix.android.ui.profile.screens.language.ui

import androidx.compose.runtime.Composable

/**
 * Being an object, it creates the lambda once and keeps it as one shared instance, so the lambda
 * is not rebuilt on each recomposition.
 */
internal object ComposableSingletons {
    // Sample content used to preview the language list
    val lambda1: @Composable () -> Unit = {
        LanguageView(
            state = LanguageUIState(
                items = listOf(
                    LanguageUIState.Language(id = "en", nativeName = "English", englishName = "English", isSelected = true),
                    LanguageUIState.Language(id = "de", nativeName = "Deutsch", englishName = "German", isSelected = false),
                    LanguageUIState.Language(id = "es", nativeName = "Español", englishName = "Spanish", isSelected = false),
                    LanguageUIState.Language(id = "ar", nativeName = "العربية", englishName = "Arabic", isSelected = false),
                    LanguageUIState.Language(id = "iw", nativeName = "עברית", englishName = "Hebrew", isSelected = false)
                )
            ),
            onLanguageClick = { _ ->
            }
        )
    }
}
