/*
 * A preview-style composable that renders TopUpAmountView with four fixed sample amounts, the
 * second marked selected, and a selection callback that does nothing.
 */
package com.soldetix.android.screens.amount

import androidx.compose.runtime.Composable

internal val lambda1: @Composable () -> Unit = {
    TopUpAmountView(
        listOf(
            TopUpAmountUIModel(4, "$4", false),
            TopUpAmountUIModel(8, "$8", true),
            TopUpAmountUIModel(16, "$16", false),
            TopUpAmountUIModel(32, "$32", false)
        )
    ) {

    }
}
