/*
 * Builds three OkHttp clients once, at construction, and returns the same instances from the
 * ClientFactory getters. The public and authenticated clients share apiErrorToExceptionInterceptor
 * and httpErrorsInterceptor as their two outermost interceptors, and the authenticated one adds
 * six more, ending with loggingInterceptor. The images client gets no interceptors here and starts
 * from unsafeOkHttpClientBuilder rather than a fresh builder. All three get read and connect
 * timeouts of API_TIMEOUT_SECONDS through applyDebugTimeouts.
 */
package com.soldetix.android.base.data.network

import com.soldetix.android.base.data.network.interceptors.AcceptLanguageInterceptor
import com.soldetix.android.base.data.network.interceptors.ApiErrorToExceptionInterceptor
import com.soldetix.android.base.data.network.interceptors.AuthTokenInterceptor
import com.soldetix.android.base.data.network.interceptors.DeviceIdInterceptor
import com.soldetix.android.base.data.network.interceptors.HttpErrorsInterceptor
import com.soldetix.android.base.data.network.interceptors.LoggingInterceptor
import com.soldetix.android.base.data.network.interceptors.RequestSignatureInterceptor
import com.soldetix.android.base.data.network.interceptors.UserAgentInterceptor
import com.soldetix.android.base.data.network.utils.unsafeOkHttpClientBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * 360 seconds is six minutes, twelve times the 30-second value in ClientFactoryProdImpl.
 */
private const val API_TIMEOUT_SECONDS = 360L

class ClientFactoryDevImpl constructor(
    httpErrorsInterceptor: HttpErrorsInterceptor,
    authTokenInterceptor: AuthTokenInterceptor,
    acceptLanguageInterceptor: AcceptLanguageInterceptor,
    userAgentInterceptor: UserAgentInterceptor,
    deviceIdInterceptor: DeviceIdInterceptor,
    requestSignatureInterceptor: RequestSignatureInterceptor,
    loggingInterceptor: LoggingInterceptor,
    apiErrorToExceptionInterceptor: ApiErrorToExceptionInterceptor,
) : ClientFactory {

    private val publicClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(apiErrorToExceptionInterceptor)
        .addInterceptor(httpErrorsInterceptor)
        .applyDebugTimeouts()
        .build()

    private val publicImagesClient: OkHttpClient = unsafeOkHttpClientBuilder
        .applyDebugTimeouts()
        .build()

    /**
     * OkHttp runs application interceptors in the order added, so loggingInterceptor, added last,
     * sees the request after every earlier interceptor has changed it, while
     * apiErrorToExceptionInterceptor sees the response last.
     */
    private val authenticatedClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(apiErrorToExceptionInterceptor)
        .addInterceptor(httpErrorsInterceptor)
        .addInterceptor(authTokenInterceptor)
        .addInterceptor(acceptLanguageInterceptor)
        .addInterceptor(userAgentInterceptor)
        .addInterceptor(deviceIdInterceptor)
        .addInterceptor(requestSignatureInterceptor)
        .addInterceptor(loggingInterceptor)
        .applyDebugTimeouts()
        .build()

    override fun getPublicClient(): OkHttpClient = publicClient

    override fun getPublicImagesClient(): OkHttpClient = publicImagesClient

    override fun getAuthenticatedClient(): OkHttpClient = authenticatedClient

    /**
     * Returns the receiver so it can be chained before build(); write and call timeouts keep
     * OkHttp's defaults.
     */
    private fun OkHttpClient.Builder.applyDebugTimeouts(): OkHttpClient.Builder {
        readTimeout(API_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        connectTimeout(API_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        return this
    }
}
