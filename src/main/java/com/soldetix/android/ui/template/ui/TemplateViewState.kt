/*
 * Holds the two states the screen can show: nothing yet, or a word.
 */
package com.soldetix.android.ui.template.ui

sealed interface TemplateViewState {
    data object Empty : TemplateViewState
    data class Data(val word: String) : TemplateViewState
}
