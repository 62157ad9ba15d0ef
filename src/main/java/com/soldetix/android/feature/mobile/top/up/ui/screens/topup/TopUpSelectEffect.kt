/*
 * Side effects raised by the top-up selection screen. One reports that products failed to load,
 * and the other carries the chosen provider and product onward. Being sealed lets a when over them
 * be exhaustive.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect

sealed interface TopUpSelectEffect : BaseTopUpSideEffect {
    data object ShowProductsLoadingError : TopUpSelectEffect
    data class ProceedWithSelectedProduct(
        val provider: Provider,
        val product: TopUpProduct
    ) : TopUpSelectEffect
}
