/*
 * Fetches cards from PaymentSettingsRepository.getCards, taking Unit as input. It returns the
 * repository's list as is, with no filtering or sorting.
 */
package com.soldetix.android.domain.usecases.cards

import com.soldetix.android.base.BaseUseCase
import com.soldetix.android.domain.PaymentSettingsRepository
import com.soldetix.android.domain.models.Card

class GetAllCardsUseCase(
    private val repository: PaymentSettingsRepository
): BaseUseCase<Unit, List<Card>>(){
    override suspend fun executeOnBackground(params: Unit): List<Card> = repository.getCards()
}
