/*
 * Suspending contract for listing saved cards, deleting one by its id, and loading one card's
 * details.
 */
package com.soldetix.android.domain

import com.soldetix.android.domain.models.Card

interface PaymentSettingsRepository {

    suspend fun getCards(): List<Card>

    suspend fun deleteSavedCard(cardId: String)

    suspend fun showSavedCardInfo(cardId: String): Card
}
