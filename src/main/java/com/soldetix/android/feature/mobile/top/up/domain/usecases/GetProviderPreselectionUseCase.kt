package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.domain.models.ProviderPreselectionResult
import kotlin.coroutines.cancellation.CancellationException

/**
 * Determines whether the provider list contains a server-marked `default` provider.
 */
class GetProviderPreselectionUseCase(
    private val getTopUpProvidersUseCase: GetTopUpProvidersUseCase,
) {

    suspend operator fun invoke(
        phoneNumber: String,
    ): ProviderPreselectionResult {
        // runCatching also turns any exception other than cancellation from the provider request
        // into null, so callers never see the error.
        val providers = runCatching { getTopUpProvidersUseCase(phoneNumber) }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()
        // A failed request is treated the same as an empty provider list
        if (providers.isNullOrEmpty()) {
            return ProviderPreselectionResult.NoProviders
        }
        // Only the first provider with default set to true counts; a null default is treated as
        // false.
        val defaultProvider: Provider? = providers.firstOrNull { it.default == true }
        // A default provider without an id falls through to NoPreselected.
        val providerId = defaultProvider?.id
        return if (providerId != null) {
            ProviderPreselectionResult.HasPreselected(providerId)
        } else {
            ProviderPreselectionResult.NoPreselected
        }
    }
}
