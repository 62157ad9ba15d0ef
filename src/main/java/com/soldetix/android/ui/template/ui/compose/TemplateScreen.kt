/*
 * Draws the view state as text, showing the word for Data and a fixed label for Empty.
 */
package com.soldetix.android.ui.template.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.soldetix.android.ui.template.ui.TemplateViewState

@Composable
fun TemplateScreen(
    state: TemplateViewState,
    onClick: () -> Unit = {},
) {
    // Both branches wrap their text in the same clickable Box, so taps reach onClick in either
    // state; with the default callback a tap does nothing.
    when (state) {
        is TemplateViewState.Data -> Box(Modifier.clickable(onClick = onClick)) {
            Text(text = state.word)
        }

        is TemplateViewState.Empty -> Box(Modifier.clickable(onClick = onClick)) {
            Text(text = "Empty")
        }
    }
}
