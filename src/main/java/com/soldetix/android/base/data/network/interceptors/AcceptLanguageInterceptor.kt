/*
 * Adds an Accept-Language header to each outgoing request before passing it down the OkHttp chain.
 * The value is the settings' language, read anew on every call.
 */
package com.soldetix.android.base.data.network.interceptors

import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AcceptLanguageInterceptor(private val settingsFeature: LegacySettingsFeature) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val modifiedRequest = modifyPostRequest(chain.request())
        return chain.proceed(modifiedRequest)
    }

    /**
     * addHeader appends rather than replaces, so a request that already has Accept-Language ends
     * up with both values.
     */
    private fun modifyPostRequest(originalRequest: Request): Request =
        originalRequest
            .newBuilder()
            .addHeader(ACCEPT_LANGUAGE, settingsFeature.language)
            .build()
}

private const val ACCEPT_LANGUAGE = "Accept-Language"
