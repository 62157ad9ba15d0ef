package com.soldetix.android.base.ui.compose.v3.listrow

/**
 * Pairs a menu entry's label with the click callback it carries.
 */
data class YollaContextMenuItem(
    val text: String,
    val onClick: () -> Unit,
)
