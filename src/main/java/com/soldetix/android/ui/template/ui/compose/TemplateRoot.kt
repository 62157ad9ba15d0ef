/*
 * Connects the view model to the screen, recomposing whenever uiState emits and routing clicks to
 * the view model's onClick.
 */
package com.soldetix.android.ui.template.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.soldetix.android.ui.template.ui.TemplateViewModel

@Composable
fun TemplateRoot(
    viewModel: TemplateViewModel,
) {
    TemplateScreen(
        state = viewModel.uiState.collectAsState().value,
        onClick = viewModel::onClick,
    )
}
