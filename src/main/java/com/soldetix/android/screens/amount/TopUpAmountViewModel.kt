/*
 * Loads the auto top-up amount choices once, when the view model is built, and lets the user pick
 * one, which enables auto top-up for that amount on the stored token. Both calls run through
 * launchAsync with the circular loader shown, and each writes its result into the state with
 * modifyState.
 */
package com.soldetix.android.screens.amount

import com.soldetix.android.base.BaseViewModel
import com.soldetix.android.domain.models.EnableAutoTopUpRequestBody
import com.soldetix.android.domain.usecases.topup.EnableAutoTopUpUseCase
import com.soldetix.android.domain.usecases.topup.GetAutoTopUpAmountsUseCase

class TopUpAmountViewModel(
    private val tokenId: String,
    private val getAutoTopUpAmountsUseCase: GetAutoTopUpAmountsUseCase,
    private val enableAutoTopUpUseCase: EnableAutoTopUpUseCase
) : BaseViewModel<TopUpAmountState, Nothing>(
    TopUpAmountState.initialState()
) {


    /**
     * A missing amount or selected flag falls back to 0 or false, so every returned entry still
     * becomes a row.
     */
    init {
        launchAsync(
            showCircularLoading = true,
            lambda = {
                getAutoTopUpAmountsUseCase.executeOrThrow(Unit).map { data ->
                    TopUpAmountUIModel(
                        amount = data.amount ?: 0,
                        displayAmount = data.title.toString(),
                        selected = data.selected ?: false
                    )
                }.also { list ->
                    modifyState {
                        copy(uiList = list)
                    }
                }
            }
        )
    }

    fun onTopUpAmountSelected(selected: TopUpAmountUIModel) {
        launchAsync(
            showCircularLoading = true,
            lambda = {
                enableAutoTopUpUseCase.executeOrThrow(
                    EnableAutoTopUpRequestBody(
                        amount = selected.amount.toString(),
                        tokenId = tokenId
                    )
                )
                modifyState {
                    // This runs only after the enable call returns without throwing, so a failed
                    // request keeps the old selection. Rows are matched by amount, so rows that
                    // share an amount are all marked selected.
                    copy(uiList = uiList.map {
                        it.copy(selected = it.amount == selected.amount)
                    })
                }
            }
        )

    }


}
