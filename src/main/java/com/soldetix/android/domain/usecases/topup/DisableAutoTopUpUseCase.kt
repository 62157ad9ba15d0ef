/*
 * Turns auto top-up off by passing the String parameter unchanged to
 * TopUpRepository.disableAutoTopUp, and nothing is returned.
 */
package com.soldetix.android.domain.usecases.topup

import com.soldetix.android.base.BaseUseCase
import com.soldetix.android.domain.TopUpRepository

class DisableAutoTopUpUseCase(
    private val topUpRepository: TopUpRepository
) : BaseUseCase<String, Unit>() {
    override suspend fun executeOnBackground(params: String) {
        topUpRepository.disableAutoTopUp(params)
    }
}
