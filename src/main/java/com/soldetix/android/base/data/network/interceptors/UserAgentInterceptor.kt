/*
 * Appends a User-Agent header from legacy settings to every request. addHeader does not remove an
 * existing User-Agent, so the request may carry both values.
 */
package com.soldetix.android.base.data.network.interceptors

import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor(private val settingsFeature: LegacySettingsFeature) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = modifyPostRequest(chain.request())
        return chain.proceed(newRequest)
    }

    private fun modifyPostRequest(originalRequest: Request): Request = originalRequest
        .newBuilder()
        .addHeader("User-Agent", settingsFeature.userAgent)
        .build()
}
