/*
 * Turns auto top-up on by passing the EnableAutoTopUpRequestBody unchanged to
 * TopUpRepository.enableAutoTopUp. The caller must fill in the body, and nothing is returned.
 */
package com.soldetix.android.domain.usecases.topup

import com.soldetix.android.base.BaseUseCase
import com.soldetix.android.domain.TopUpRepository
import com.soldetix.android.domain.models.EnableAutoTopUpRequestBody

class EnableAutoTopUpUseCase(
    private val topUpRepository: TopUpRepository
) : BaseUseCase<EnableAutoTopUpRequestBody, Unit>() {
    override suspend fun executeOnBackground(params: EnableAutoTopUpRequestBody) {
        topUpRepository.enableAutoTopUp(params)
    }
}
