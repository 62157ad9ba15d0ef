/*
 * Loads the top-up providers for one phone number as soon as the view model is created and chooses
 * which one starts selected. A selection remembered in TopUpHotCache for that number wins;
 * otherwise the first provider flagged default is used. Picking a provider writes its id back to
 * the cache before updating state, so a later load for the same number preselects it. A failed
 * load clears the spinner and sends a ShowLoadingError effect.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.providerselect

import com.soldetix.android.feature.mobile.top.up.data.network.TopUpHotCache
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetTopUpProvidersUseCase
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpViewModel

class ProviderSelectViewModel(
    private val phoneNumber: String,
    private val getTopUpProvidersUseCase: GetTopUpProvidersUseCase,
    private val topUpHotCache: TopUpHotCache
) : BaseTopUpViewModel<ProviderSelectUiState, ProviderSelectEffect>(ProviderSelectUiState()) {

    init {
        // Runs once per instance, from the constructor.
        launch(
            onError = {
                updateState { it.copy(isLoading = false) }
                sendEffect(ProviderSelectEffect.ShowLoadingError)
            }
        ) {
            updateState { it.copy(isLoading = true) }
            
            // Load providers
            val providers = getTopUpProvidersUseCase(phoneNumber)
            
            // Use the cached selection, otherwise fall back to the provider marked as default
            val preSelectedProviderId = topUpHotCache.getSelectedProviderId(phoneNumber) 
                ?: providers.firstOrNull { it.default == true }?.id
            
            // selectedProviderId stays null when the cache has no entry and no provider has
            // default set to true.
            updateState {
                it.copy(
                    isLoading = false,
                    providers = providers,
                    selectedProviderId = preSelectedProviderId
                )
            }
        }
    }

    fun onProviderSelected(provider: Provider) {
        // A provider without an id changes neither the cache nor the state.
        val providerId = provider.id ?: return
        
        topUpHotCache.setSelectedProviderId(phoneNumber, providerId)
        updateState { it.copy(selectedProviderId = providerId) }
    }
}
