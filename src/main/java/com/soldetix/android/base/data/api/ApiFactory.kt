package com.soldetix.android.base.data.api

import kotlin.reflect.KClass

/**
 * Factory for creating retrofit interfaces instances against the configured API url, using the authenticated client.
 */
interface ApiFactory {
    /**
     * T must be a Retrofit service interface, since Retrofit rejects classes.
     */
    fun <T : Any> create(apiClass: KClass<T>): T
}
