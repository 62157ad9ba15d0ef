/*
 * One selectable feedback option: its code, localized label and checked state.
 */
package com.soldetix.android.feature.call.ui.domain.models

data class FeedbackItemUiModel(
    val code: String,
    val localizedString: String,
    val isChecked: Boolean
)
