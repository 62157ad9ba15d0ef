/*
 * Pairs an edited number string with the text selection to apply.
 */
package com.soldetix.android.feature.dialpadnew.ui

import androidx.compose.ui.text.TextRange

data class NumberEditResult(
    val number: String,
    val selection: TextRange,
)
