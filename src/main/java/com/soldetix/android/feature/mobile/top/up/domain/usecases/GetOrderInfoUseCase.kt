/*
 * Fetches an order's OrderInfoItem by id from TopUpApi, forwarding the id untouched and adding no
 * caching or error handling.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi
import com.soldetix.android.feature.mobile.top.up.domain.models.OrderInfoItem

class GetOrderInfoUseCase(
    private val topUpApi: TopUpApi,
) {
    suspend operator fun invoke(id: String): OrderInfoItem = topUpApi.getOrderInfoById(id = id)
}
