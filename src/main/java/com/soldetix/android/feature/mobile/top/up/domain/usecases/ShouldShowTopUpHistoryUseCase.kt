package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi

class ShouldShowTopUpHistoryUseCase(private val topUpApi: TopUpApi) {
    /**
     * Asks for one item only and is true if there is any.
     */
    suspend operator fun invoke(): Boolean = topUpApi.getTopUpHistory(limit = 1).isNotEmpty()
}
