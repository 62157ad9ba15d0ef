/*
 * Renders one lazy-list row. It looks up the item at the given index, draws it as a recents
 * section and passes the three item callbacks through unchanged. The section is always drawn with
 * deletion not in progress.
 */
package com.soldetix.android.feature.recents.ui.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ListOfRecentsItemContent(
    private val items: List<Any?>,
    private val onItemClick: (RecentsUIState.RecentsUiItem) -> Unit,
    private val onCopyNumberClick: (RecentsUIState.RecentsUiItem) -> Unit,
    private val onDeleteItemClick: (RecentsUIState.RecentsUiItem) -> Unit,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // Every entry must be a Section; any other value, including null, makes this cast throw.
        val section = items[index] as RecentsUIState.ListOfRecents.Section
        RecentsSection(
            section = section,
            isDeletionInProgress = false,
            onItemClick = onItemClick,
            onCopyNumberClick = onCopyNumberClick,
            onDeleteCallClick = onDeleteItemClick,
        )
    }
}
