/*
 * Loads auto top-up products from TopUpRepository.getAutoTopUpAmounts, taking Unit as input. It
 * returns the repository's list without filtering or reordering.
 */
package com.soldetix.android.domain.usecases.topup

import com.soldetix.android.base.BaseUseCase
import com.soldetix.android.domain.TopUpRepository
import com.soldetix.android.domain.models.AutoTopUpProduct

class GetAutoTopUpAmountsUseCase(
    private val topUpRepository: TopUpRepository
) : BaseUseCase<Unit, List<AutoTopUpProduct>>() {
    override suspend fun executeOnBackground(params: Unit): List<AutoTopUpProduct> {
        return topUpRepository.getAutoTopUpAmounts()
    }
}
