/*
 * Registers Koin factories, so each injection builds a new ProductsApi from the ApiFactory and a
 * new ProductsFeature wired with it and FormattersFeature.
 */
package com.soldetix.android.feature.products.di

import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.feature.products.ProductsFeature
import com.soldetix.android.feature.products.network.ProductsApi
import org.koin.dsl.module

fun productsFeatureModule() = module {
    factory<ProductsApi> { get<ApiFactory>().create(ProductsApi::class) }
    factory<ProductsFeature> { ProductsFeature(get<ProductsApi>(), get<FormattersFeature>()) }
}
