package com.soldetix.android.feature.prices.ui

import com.soldetix.android.base.common.resources.TextResource

/**
 * Represents a side effect in the presentation layer of the prices feature.
 */
sealed interface PricesUISideEffect {

    /**
     * Represents a side effect of showing an error message in the presentation layer
     * of the prices feature.
     */
    data class ShowError(val message: TextResource) : PricesUISideEffect

    /** Emitted to open the subscription flow for the given country. */
    data class OnSubscribeClick(val country: String?) : PricesUISideEffect

    /** Emitted to open the purchase flow for the given product. */
    data class OnAddCreditsClick(val productId: String) : PricesUISideEffect
}
