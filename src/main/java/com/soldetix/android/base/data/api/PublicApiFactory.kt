package com.soldetix.android.base.data.api

import kotlin.reflect.KClass

/**
 * Factory for creating retrofit interfaces instances against a caller-given base url, using the public client.
 */
interface PublicApiFactory {
    /**
     * url becomes the Retrofit base url, so it must end with '/'.
     */
    fun <T : Any> create(apiClass: KClass<T>, url: String): T
}
