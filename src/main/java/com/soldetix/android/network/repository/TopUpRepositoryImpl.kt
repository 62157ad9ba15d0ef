/*
 * Implements TopUpRepository as a pass-through to TopUpApi. Each method makes the matching suspend
 * call with its arguments unchanged and adds no caching, mapping or error handling, so failures
 * surface to the caller.
 */
package com.soldetix.android.network.repository

import com.soldetix.android.domain.TopUpRepository
import com.soldetix.android.domain.models.AutoTopUpProduct
import com.soldetix.android.domain.models.EnableAutoTopUpRequestBody
import com.soldetix.android.network.api.TopUpApi

class TopUpRepositoryImpl(private val topUpApi: TopUpApi) : TopUpRepository {
    override suspend fun getAutoTopUpAmounts(): List<AutoTopUpProduct> {
        return topUpApi.getAutoTopUpAmounts()
    }

    override suspend fun enableAutoTopUp(body: EnableAutoTopUpRequestBody) {
        topUpApi.enableAutoTopUp(body)
    }

    override suspend fun disableAutoTopUp(tokenId: String) {
        topUpApi.disableAutoTopUp(tokenId)
    }
}
