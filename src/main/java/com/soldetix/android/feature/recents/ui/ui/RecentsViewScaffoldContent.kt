/*
 * Fills a scaffold's content slot with the recents screen. The state, modifier and all callbacks
 * are held as fields, so invoking the object with the scaffold padding is enough to draw
 * RecentsContent. Loading is always passed as false, and every callback reaches RecentsContent
 * unchanged.
 */
package com.soldetix.android.feature.recents.ui.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

private class RecentsViewScaffoldContent(
    private val state: RecentsUIState,
    private val modifier: Modifier,
    private val onItemClick: (RecentsUIState.RecentsUiItem) -> Unit,
    private val onAddCreditsClick: () -> Unit,
    private val onQuickActionsDismissRequest: () -> Unit,
    private val onCopyNumberClick: (RecentsUIState.RecentsUiItem) -> Unit,
    private val onDeleteItemClick: (RecentsUIState.RecentsUiItem) -> Unit,
    private val onConfirmDeleteItemClick: (String) -> Unit,
    private val onDeletionDialogDismiss: () -> Unit,
    private val onRefresh: () -> Unit
) {
    @Composable
    operator fun invoke(scaffoldPadding: PaddingValues) {
        // Modifier order matters here. The background comes before the padding, so the surface
        // color covers the whole area, including the 16dp side margins and the top inset. Only the
        // scaffold's top padding is used; the bottom is fixed at 0dp, so any bottom inset the
        // scaffold reports is dropped.
        RecentsContent(
            loading = false,
            state = state,
            modifier = modifier
                .fillMaxSize()
                .background(YollaSurfaceColors.surface0)
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = scaffoldPadding.calculateTopPadding(),
                    bottom = 0.dp,
                ),
            onItemClick = onItemClick,
            onAddCreditsClick = onAddCreditsClick,
            onQuickActionsDismissRequest = onQuickActionsDismissRequest,
            onCopyNumberClick = onCopyNumberClick,
            onDeleteItemClick = onDeleteItemClick,
            onConfirmDeleteItemClick = onConfirmDeleteItemClick,
            onDeletionDialogDismiss = onDeletionDialogDismiss,
            onRefresh = onRefresh,
        )
    }
}
