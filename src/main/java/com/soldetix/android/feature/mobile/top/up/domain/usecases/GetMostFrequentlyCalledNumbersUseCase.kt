/*
 * Asks TopUpApi for the most frequently called numbers, passing limit through unchanged and
 * returning its list directly.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi

class GetMostFrequentlyCalledNumbersUseCase(
    private val api: TopUpApi,
) {
    suspend operator fun invoke(limit: Int): List<String> =
        api.getMostFrequentlyCalledNumbers(limit = limit)

}
