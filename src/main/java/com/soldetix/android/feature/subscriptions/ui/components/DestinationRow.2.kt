package com.soldetix.android.feature.subscriptions.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaChevron

/**
 * Defined once so every destination row shares the same trailing chevron slot.
 */
internal val destinationRowChevron: @Composable RowScope.() -> Unit = { YollaChevron() }
