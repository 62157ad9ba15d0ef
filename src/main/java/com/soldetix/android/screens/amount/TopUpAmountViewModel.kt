package com.soldetix.android.screens.amount

import com.soldetix.android.base.BaseViewModel
import com.soldetix.android.domain.models.EnableAutoTopUpRequestBody
import com.soldetix.android.domain.usecases.topup.EnableAutoTopUpUseCase
import com.soldetix.android.domain.usecases.topup.GetAutoTopUpAmountsUseCase

class TopUpAmountViewModel(
    private val tokenId: String,
    private val getAutoTopUpAmountsUseCase: GetAutoTopUpAmountsUseCase,
    private val enableAutoTopUpUseCase: EnableAutoTopUpUseCase
) : BaseViewModel<TopUpAmountState>(
    TopUpAmountState.initialState()
) {


    init {
        launchAsync(
            showLoading = true,
            action = {
                getAutoTopUpAmountsUseCase.executeOrThrow(Unit).map { data ->
                    TopUpAmountUIModel(
                        amount = data.amount ?: 0,
                        title = data.title.toString(),
                        selected = data.selected ?: false
                    )
                }.also { list ->
                    modifyState {
                        it.copy(uiList = list)
                    }
                }
            }
        )
    }

    fun onTopUpAmountSelected(selected: TopUpAmountUIModel) {
        launchAsync(
            showLoading = true,
            action = {
                enableAutoTopUpUseCase.executeOrThrow(
                    EnableAutoTopUpRequestBody(
                        amount = selected.amount.toString(),
                        tokenId = tokenId
                    )
                )
                modifyState {
                    it.copy(uiList = it.uiList.map {
                        // Matches by amount, not identity, so every entry with the same amount
                        // becomes selected and all others are cleared.
                        it.copy(selected = it.amount == selected.amount)
                    })
                }
            }
        )

    }


}
