/*
 * Attaches the stored access token to each request as an X-YOLLA-AUTH-TOKEN header. The auth data
 * is fetched through runAsyncBlockingCancelled inside the interceptor call. When that yields null,
 * the original request is sent unchanged without the header.
 */
package com.soldetix.android.base.data.network.interceptors

import com.soldetix.android.base.data.network.utils.runAsyncBlockingCancelled
import com.soldetix.android.feature.auth.data.AuthDataFeature
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthTokenInterceptor(private val authDataFeature: AuthDataFeature) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val modifiedRequest = modifyPostRequest(chain.request())
        return chain.proceed(modifiedRequest)
    }

    private fun modifyPostRequest(originalRequest: Request): Request = runAsyncBlockingCancelled {
        authDataFeature.getAuthData()
    }?.let {
        originalRequest.newBuilder().addHeader(X_YOLLA_AUTH_TOKEN, it.accessToken).build()
    } ?: originalRequest
}

private const val X_YOLLA_AUTH_TOKEN = "X-YOLLA-AUTH-TOKEN"
