/*
 * One top-up option: its numeric amount, the text shown for it, and whether it is currently
 * selected.
 */
package com.soldetix.android.screens.amount

data class TopUpAmountUIModel(
    val amount: Int,
    val displayAmount: String,
    val selected: Boolean,
)
