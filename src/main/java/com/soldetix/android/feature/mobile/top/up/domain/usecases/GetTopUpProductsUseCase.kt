/*
 * Fetches the top-up products for a provider code by passing it straight to the API, with no
 * filtering or mapping.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct

class GetTopUpProductsUseCase(private val api: TopUpApi) {

    suspend operator fun invoke(providerCode: String): List<TopUpProduct> =
        api.getTopUpProducts(providerCode)
}
