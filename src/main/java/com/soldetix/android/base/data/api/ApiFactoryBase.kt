/*
 * Builds Retrofit service instances for a given base url and OkHttp client. Subclasses supply the
 * url and client, and every service shares the injected Moshi converter and the coroutine call
 * adapter.
 */
package com.soldetix.android.base.data.api

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import kotlin.reflect.KClass
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

open class ApiFactoryBase(
    private val moshi: Moshi,
) {

    /**
     * Builds a new Retrofit for each call; Retrofit requires the url to end with "/".
     */
    protected fun <T : Any> createService(
        apiClass: KClass<T>,
        url: String,
        client: OkHttpClient,
    ): T {
        return Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build().create(apiClass.java)
    }

}
