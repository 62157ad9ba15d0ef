package com.soldetix.android.feature.mobile.top.up.ui.screens.summary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

/**
 * Renders the order summary card and a snackbar host; the caller owns snackbarHostState and shows
 * messages through it.
 */
@Composable
internal fun OrderSummaryContent(
    summaryList: List<SummaryItem>,
    total: String,
    bottomPadding: Dp,
    snackbarHostState: SnackbarHostState,
) {
    // Padding comes after verticalScroll, so it pads the scrolled content and the card can scroll
    // clear of the bottom space.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(bottom = bottomPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SummaryCard(summary = summaryList, total = total)
    }
    // Emitted after the Column as a sibling; each snackbar is drawn with YollaSnackBar.
    SnackbarHost(hostState = snackbarHostState, snackbar = { YollaSnackBar(it) })
}
