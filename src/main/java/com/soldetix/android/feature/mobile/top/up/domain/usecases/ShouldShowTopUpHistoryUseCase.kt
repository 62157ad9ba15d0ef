package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi

class ShouldShowTopUpHistoryUseCase(private val topUpApi: TopUpApi) {
    /**
     * Checks only the first page and is true if it holds any item.
     */
    suspend operator fun invoke(): Boolean = topUpApi.getTopUpHistory(page = 1).isNotEmpty()
}
