/*
 * Suspending contract for listing the auto top-up amounts on offer, enabling auto top-up from a
 * request body, and disabling it by a token id alone.
 */
package com.soldetix.android.domain

import com.soldetix.android.domain.models.AutoTopUpProduct
import com.soldetix.android.domain.models.EnableAutoTopUpRequestBody

interface TopUpRepository {

    suspend fun getAutoTopUpAmounts(): List<AutoTopUpProduct>

    suspend fun enableAutoTopUp(body: EnableAutoTopUpRequestBody)

    suspend fun disableAutoTopUp(tokenId: String)
}
