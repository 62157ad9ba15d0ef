/*
 * Loads the top-up providers for a phone number, keeps the one whose id matches providerId, then
 * loads that provider's products and splits them into credit and bundle lists for a two-tab
 * selection screen. Screen state changes go through updateState, and one-off error or navigation
 * signals go through sendEffect. The init coroutine runs once at construction. If a preselected
 * SKU matches a product, it emits ProceedWithSelectedProduct right away. Otherwise a later product
 * tap emits the same effect, but only once the provider has been stored.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import com.soldetix.android.feature.analytics.AnalyticsFeatureTopUp
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetTopUpProductsUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetTopUpProvidersUseCase
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpViewModel

class TopUpSelectViewModel(
    phoneNumber: String,
    providerId: String,
    private val preselectedProductSku: String?,
    private val getTopUpProductsUseCase: GetTopUpProductsUseCase,
    private val getTopUpProvidersUseCase: GetTopUpProvidersUseCase,
    private val analyticsFeatureTopUp: AnalyticsFeatureTopUp
) : BaseTopUpViewModel<TopUpSelectScreenUiState, TopUpSelectEffect>(
    initialState = TopUpSelectScreenUiState.initial(phoneNumber)
) {
    init {
        // Any exception from either use case or from the provider lookup ends here. The handler
        // only turns loading off and reports the error, so any lists already set stay in place.
        launch(
            onError = { throwable ->
                updateState(::clearState)
                sendEffect(TopUpSelectEffect.ShowProductsLoadingError)
            }
        ) {
            updateState { state -> state.copy(isLoading = true) }

            val topUpProviders = getTopUpProvidersUseCase(phoneNumber)
            // A missing provider throws, so onError clears loading and sends
            // ShowProductsLoadingError instead of showing products.
            val provider = topUpProviders.find { it.id == providerId }
                ?: throw IllegalStateException("Provider with id=$providerId not found")
            // Loading is switched off as soon as the provider is known, so the products request
            // below runs while isLoading is already false.
            updateState { state -> state.copy(isLoading = false, selectedProvider = provider) }

            val products = getTopUpProductsUseCase(providerId)
            // Types are matched as exact strings. A product of any other type lands in neither
            // list, though it can still be reached as the preselected product.
            val creditProducts = products.filter { it.type == "credits" }
            val bundleProducts = products.filter { it.type == "bundle" }
            val preselectedProduct =
                preselectedProductSku?.let { sku -> products.find { it.sku == sku } }
            // Example: the SKU matches a bundle and there are 3 credits and 2 bundles, giving tab
            // 1, bundles displayed and tabs shown. An unknown or null SKU gives false.
            val isPreselectedProductBundle = preselectedProduct?.type == "bundle"

            // The shown list is bundles when the preselected product is a bundle or there are no
            // credits, so it matches the chosen tab. Tabs appear only when both lists are non-empty.
            updateState { state ->
                state.copy(
                    isLoading = false,
                    selectedTab = if (isPreselectedProductBundle || creditProducts.isEmpty()) 1 else 0,
                    shouldShowTabs = creditProducts.isNotEmpty() && bundleProducts.isNotEmpty(),
                    displayedProducts = if (isPreselectedProductBundle || creditProducts.isEmpty()) bundleProducts else creditProducts,
                    creditProducts = creditProducts,
                    bundleProducts = bundleProducts
                )
            }

            // This runs after the state update, so both lists are already in place when the screen
            // proceeds.
            preselectedProduct?.let { product ->
                sendEffect(
                    effect = TopUpSelectEffect.ProceedWithSelectedProduct(
                        provider = provider,
                        product = product
                    )
                )
            }
        }
    }

    /**
     * Used as the onError reducer; it leaves every other field as it was.
     */
    private fun clearState(currentState: TopUpSelectScreenUiState): TopUpSelectScreenUiState {
        return currentState.copy(isLoading = false)
    }

    /**
     * Tab index 0 means credits and 1 means bundles, the same mapping init uses.
     */
    fun onCreditsSelected() {
        updateState { state ->
            state.copy(selectedTab = 0, displayedProducts = state.creditProducts)
        }
    }

    fun onBundlesSelected() {
        updateState { state ->
            state.copy(selectedTab = 1, displayedProducts = state.bundleProducts)
        }
    }

    fun onTopUpProductSelected(product: TopUpProduct) {
        // productType receives true for credit products and false for anything else. A null
        // paymentAmount is reported as 0.0. This is logged before the provider check, so it fires
        // even when no effect follows.
        analyticsFeatureTopUp.mobileTopUpProductSelected(
            amount = product.paymentAmount ?: 0.0,
            productType = product.type == "credits",
        )
        val selectedTopUpProvider = state.value.selectedProvider
        // selectedProvider stays null until init finds the provider, so a tap before that or after
        // a failed load sends nothing.
        if (selectedTopUpProvider == null) return
        sendEffect(
            effect = TopUpSelectEffect.ProceedWithSelectedProduct(
                provider = selectedTopUpProvider,
                product = product
            )
        )
    }
}
