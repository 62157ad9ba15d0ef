/*
 * Fetches products through getWithError and, on success, converts each DTO to a Product whose
 * title becomes the formatter's price text for the DTO's amount and currency. An error result is
 * returned as is, with no conversion.
 */
package com.soldetix.android.feature.products

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.feature.products.entity.Product
import com.soldetix.android.feature.products.network.ProductsApi
import com.soldetix.android.feature.products.network.converter.toCreditProductsItem

class ProductsFeature(
    private val api: ProductsApi,
    private val estimatedPriceFormatter: FormattersFeature,
) {

    suspend fun getProducts(): Result<List<Product>> {
        return when (val response = getWithError { api.getProducts() }) {
            is Result.Success -> Result.Success(
                response.result.map { productDto ->
                    productDto.toCreditProductsItem().copy(
                        title = estimatedPriceFormatter.formatPrice(productDto.amount, productDto.currency)
                    )
                }
            )
            is Result.Error -> response
        }
    }
}
