/*
 * Creates services against the API url from the current config, using the authenticated client
 * from ClientFactory.
 */
package com.soldetix.android.base.data.api

import com.squareup.moshi.Moshi
import com.soldetix.android.base.data.network.ClientFactory
import com.soldetix.android.feature.config.ConfigFeature
import kotlin.reflect.KClass

class ApiFactoryImpl(
    private val clientFactory: ClientFactory,
    private val configFeature: ConfigFeature,
    moshi: Moshi,
) : ApiFactoryBase(moshi), ApiFactory {

    /**
     * Config and client are read on each call, so a changed API url applies only to services
     * created afterwards.
     */
    override fun <T : Any> create(apiClass: KClass<T>): T {
        return createService(
            apiClass,
            configFeature.getConfig().apiUrl,
            clientFactory.getAuthenticatedClient()
        )

    }

}
