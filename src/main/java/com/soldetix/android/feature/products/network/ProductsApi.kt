/*
 * Declares a Retrofit GET endpoint that fetches the list of credit products.
 */
package com.soldetix.android.feature.products.network

import com.soldetix.android.feature.products.network.dto.ProductsDto
import retrofit2.http.GET

interface ProductsApi {

    @GET("v2/credits/products")
    suspend fun getProducts(): List<ProductsDto>

}
