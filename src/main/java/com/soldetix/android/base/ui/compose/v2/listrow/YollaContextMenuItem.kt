/*
 * Pairs a label with a click callback; equality compares the lambda by reference.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

data class YollaContextMenuItem(
    val text: String,
    val onClick: () -> Unit,
)
