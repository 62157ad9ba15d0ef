/*
 * Creates services for any caller-given base url, using the public client from ClientFactory, with
 * the shared Moshi converter from ApiFactoryBase.
 */
package com.soldetix.android.base.data.api

import com.squareup.moshi.Moshi
import com.soldetix.android.base.data.network.ClientFactory
import kotlin.reflect.KClass

class PublicApiFactoryImpl(
    private val clientFactory: ClientFactory,
    moshi: Moshi,
) : ApiFactoryBase(moshi), PublicApiFactory {

    override fun <T : Any> create(apiClass: KClass<T>, url: String): T {
        return createService(
            apiClass,
            url,
            clientFactory.getPublicClient()
        )
    }

}
