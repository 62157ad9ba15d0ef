/*
 * Holds the amount options the screen lists; the initial state starts with none.
 */
package com.soldetix.android.screens.amount

data class TopUpAmountState(
    val uiList: List<TopUpAmountUIModel>,
) {
    companion object {
        fun initialState() = TopUpAmountState(
            uiList = emptyList(),
        )
    }
}
