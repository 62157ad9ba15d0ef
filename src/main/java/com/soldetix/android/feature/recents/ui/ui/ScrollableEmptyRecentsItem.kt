/*
 * Draws the empty-recents placeholder as a single lazy-list item, never in loading state.
 */
package com.soldetix.android.feature.recents.ui.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ScrollableEmptyRecentsItem(
    private val balanceIsZero: Boolean,
    private val onAddCreditsClick: () -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // fillParentMaxSize needs the LazyItemScope receiver and sizes the placeholder to the
        // list's viewport.
        EmptyRecents(
            isLoading = false,
            balanceIsZero = balanceIsZero,
            onAddCreditsClick = onAddCreditsClick,
            modifier = with(lazyItemScope) { Modifier.fillParentMaxSize() }
        )
    }
}
