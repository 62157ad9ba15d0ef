package com.soldetix.android.ui.profile.screens.language.ui

import androidx.compose.runtime.Composable

/**
 * Includes Arabic and Hebrew names, which are written right to left. Only English is selected. The
 * change callback does nothing, so tapping a language in the preview leaves the state unchanged.
 */
internal object ComposableSingletons {
    // Sample content used to preview the language list
    val lambda1: @Composable () -> Unit = {
        LanguageView(
            state = LanguageUIState(
                languages = listOf(
                    LanguageUIState.Language(code = "en", name = "English", translate = "English", isSelected = true),
                    LanguageUIState.Language(code = "de", name = "Deutsch", translate = "German", isSelected = false),
                    LanguageUIState.Language(code = "es", name = "Español", translate = "Spanish", isSelected = false),
                    LanguageUIState.Language(code = "ar", name = "العربية", translate = "Arabic", isSelected = false),
                    LanguageUIState.Language(code = "iw", name = "עברית", translate = "Hebrew", isSelected = false)
                )
            ),
            onLanguageChange = { _ ->
            }
        )
    }
}
