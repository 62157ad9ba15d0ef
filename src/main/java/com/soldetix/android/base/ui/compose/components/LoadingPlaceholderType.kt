package com.soldetix.android.base.ui.compose.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Kind of shimmer placeholder shown in one slot of a loading list row; width is the placeholder's
 * width in that slot. AVATAR is drawn round, the others as rounded rectangles.
 */
enum class LoadingPlaceholderType(val width: Dp) {
    AVATAR(36.dp),
    ICON(24.dp),
    VALUE(160.dp),
    LABEL(64.dp),
    TEXT(160.dp),
    SMALL_TEXT(64.dp),
}
