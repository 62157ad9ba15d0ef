package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider

/**
 * Drops everything but digits and '+', so input with neither yields an empty string.
 */
private fun String.removeDecoration(): String = filter { it == '+' || it.isDigit() }

/**
 * Fetches the list of available mobile top-up providers for the given phone number.
 * Always calls the API — no local caching or SharedPreferences usage.
 */
class GetTopUpProvidersUseCase(private val api: TopUpApi) {

    suspend operator fun invoke(phoneNumber: String): List<Provider> {
        // The API always receives the number with decoration removed, never the raw input.
        return api.getProvidersForNumber(phoneNumber.removeDecoration())
    }
}
