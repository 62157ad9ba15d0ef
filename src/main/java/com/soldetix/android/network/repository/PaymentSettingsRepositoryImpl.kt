/*
 * Implements PaymentSettingsRepository by forwarding each call unchanged to CardsApi, so return
 * values and any thrown exceptions come straight from the Retrofit interface.
 */
package com.soldetix.android.network.repository

import com.soldetix.android.domain.PaymentSettingsRepository
import com.soldetix.android.network.api.CardsApi

internal class PaymentSettingsRepositoryImpl(private val cardsApi: CardsApi) : PaymentSettingsRepository {
    override suspend fun getCards() = cardsApi.getCards()
    override suspend fun showSavedCardInfo(cardId: String) = cardsApi.showSavedCardInfo(cardId)
    override suspend fun deleteSavedCard(cardId: String) = cardsApi.deleteSavedCard(cardId)
}
