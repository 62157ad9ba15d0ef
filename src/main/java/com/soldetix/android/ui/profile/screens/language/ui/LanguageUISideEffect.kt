/*
 * One-off screen events; NavigateBack makes LanguageScreen call its onBackClick.
 */
package com.soldetix.android.ui.profile.screens.language.ui

sealed interface LanguageUISideEffect {
    data object NavigateBack : LanguageUISideEffect
}
