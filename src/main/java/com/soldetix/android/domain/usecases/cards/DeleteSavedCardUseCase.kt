/*
 * Deletes a saved card by passing the String parameter unchanged to
 * PaymentSettingsRepository.deleteSavedCard and returns Unit, so callers get no result.
 */
package com.soldetix.android.domain.usecases.cards

import com.soldetix.android.base.BaseUseCase
import com.soldetix.android.domain.PaymentSettingsRepository

class DeleteSavedCardUseCase(
    private val repository: PaymentSettingsRepository
    ) : BaseUseCase<String, Unit>() {
    override suspend fun executeOnBackground(params: String) {
        repository.deleteSavedCard(params)
    }
}
