package com.soldetix.android.mvvm.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the given headers on every request, replacing same-named ones.
 */
class HeaderInterceptor(
    private val headers: Map<String, String>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((name, value) in headers) {
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
