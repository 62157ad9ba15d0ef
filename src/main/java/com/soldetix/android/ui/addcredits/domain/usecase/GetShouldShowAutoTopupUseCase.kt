package com.soldetix.android.ui.addcredits.domain.usecase

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.addcredits.domain.AddCreditsRepository
import com.soldetix.android.ui.addcredits.domain.entity.OrderSummary

class GetShouldShowAutoTopupUseCase(
    private val repository: AddCreditsRepository,
) {

    private var friendNumberCache: String? = null
    private var orderSummaryItemsCache: List<OrderSummary>? = null
    private var resultCache: Boolean? = null

    // Returns true when topping up the own number, some item supports auto top-up
    // and no saved card has auto top-up enabled; the result is cached per input
    suspend operator fun invoke(
        friendNumber: String?,
        orderSummaryItems: List<OrderSummary>,
    ): Boolean {
        // A hit needs the same friend number and an equal list; a null resultCache means nothing
        // is cached yet.
        val cachedResult = resultCache
        if (
            cachedResult != null &&
            friendNumber == friendNumberCache &&
            orderSummaryItemsCache == orderSummaryItems
        ) return cachedResult

        // The inputs are cached before the card lookup, so a failed lookup stays cached as false
        // for the same inputs.
        friendNumberCache = friendNumber
        orderSummaryItemsCache = orderSummaryItems

        if (friendNumber != null) {
            resultCache = false
            return false
        }

        val isAutotopupSupported = orderSummaryItems.find { it.autotopupSupported } != null
        if (!isAutotopupSupported) {
            resultCache = false
            return false
        }

        // Auto top-up is offered only when no saved card already has it on.
        val shouldShow = when (val cardsResult = repository.getCards()) {
            is Result.Success -> cardsResult.result.find { it.autotopup }.let { it == null }
            else -> false // if something goes wrong, just don't show this part of the app
        }
        resultCache = shouldShow
        return shouldShow
    }
}
