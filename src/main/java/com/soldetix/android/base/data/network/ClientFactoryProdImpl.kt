/*
 * Builds the release OkHttp clients once, at construction, and returns the same instances from
 * each ClientFactory getter. The public client wraps calls in apiErrorToExceptionInterceptor and
 * then httpErrorsInterceptor, and the authenticated client adds five more interceptors after
 * those, with no logging interceptor. The images client comes from a plain builder with only
 * timeouts set. All three share read and connect timeouts of API_TIMEOUT_SECONDS through
 * applyReleaseTimeouts.
 */
package com.soldetix.android.base.data.network

import com.soldetix.android.base.data.network.interceptors.AcceptLanguageInterceptor
import com.soldetix.android.base.data.network.interceptors.ApiErrorToExceptionInterceptor
import com.soldetix.android.base.data.network.interceptors.AuthTokenInterceptor
import com.soldetix.android.base.data.network.interceptors.DeviceIdInterceptor
import com.soldetix.android.base.data.network.interceptors.HttpErrorsInterceptor
import com.soldetix.android.base.data.network.interceptors.RequestSignatureInterceptor
import com.soldetix.android.base.data.network.interceptors.UserAgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The 30 seconds applies separately to connecting and to each read, not to the whole call.
 */
private const val API_TIMEOUT_SECONDS = 30L

class ClientFactoryProdImpl constructor(
    httpErrorsInterceptor: HttpErrorsInterceptor,
    authTokenInterceptor: AuthTokenInterceptor,
    acceptLanguageInterceptor: AcceptLanguageInterceptor,
    userAgentInterceptor: UserAgentInterceptor,
    deviceIdInterceptor: DeviceIdInterceptor,
    requestSignatureInterceptor: RequestSignatureInterceptor,
    apiErrorToExceptionInterceptor: ApiErrorToExceptionInterceptor,
) : ClientFactory {

    private val publicClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(apiErrorToExceptionInterceptor)
        .addInterceptor(httpErrorsInterceptor)
        .applyReleaseTimeouts()
        .build()

    private val publicImagesClient: OkHttpClient = OkHttpClient.Builder()
        .applyReleaseTimeouts()
        .build()

    /**
     * Interceptors run in the order added, outermost first; here userAgentInterceptor comes before
     * acceptLanguageInterceptor, the reverse of the debug factory.
     */
    private val authenticatedClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(apiErrorToExceptionInterceptor)
        .addInterceptor(httpErrorsInterceptor)
        .addInterceptor(authTokenInterceptor)
        .addInterceptor(userAgentInterceptor)
        .addInterceptor(acceptLanguageInterceptor)
        .addInterceptor(deviceIdInterceptor)
        .addInterceptor(requestSignatureInterceptor)
        .applyReleaseTimeouts()
        .build()

    override fun getPublicClient(): OkHttpClient = publicClient

    override fun getPublicImagesClient(): OkHttpClient = publicImagesClient

    override fun getAuthenticatedClient(): OkHttpClient = authenticatedClient

    /**
     * Returns the receiver so it can be chained before build().
     */
    private fun OkHttpClient.Builder.applyReleaseTimeouts(): OkHttpClient.Builder {
        readTimeout(API_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        connectTimeout(API_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        return this
    }
}
