/*
 * Koin module wiring the networking factories. It provides one shared Moshi instance and a new
 * ApiFactory or PublicApiFactory for each injection, resolving their dependencies from the
 * container.
 */
@file:JvmName("NetworkApiModuleKt")

package com.soldetix.android.base.data.api.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.base.data.api.ApiFactoryImpl
import com.soldetix.android.base.data.api.PublicApiFactory
import com.soldetix.android.base.data.api.PublicApiFactoryImpl
import com.soldetix.android.base.data.api.utils.BigDecimalAdapter
import org.koin.dsl.module

fun networkApiFactoryModule(extraMoshiAdapters: List<Any> = emptyList()) =
    module {

        // Moshi tries adapters in the order they were added, so BigDecimalAdapter and the caller's
        // extra adapters take precedence, and the reflective Kotlin factory is added last as the
        // fallback.
        single<Moshi> {
            Moshi.Builder()
                .add(BigDecimalAdapter)
                .apply {
                    extraMoshiAdapters.forEach {
                        add(it)
                    }
                }
                .add(KotlinJsonAdapterFactory())
                .build()
        }

        // Services against the configured API url, with the authenticated client.
        factory<ApiFactory> {
            // Arguments resolve by constructor type: ClientFactory, ConfigFeature, then the Moshi
            // above.
            ApiFactoryImpl(get(), get(), get())
        }

        // Services against caller-given base urls, with the public client.
        factory<PublicApiFactory> {
            PublicApiFactoryImpl(get(), get())
        }

    }
