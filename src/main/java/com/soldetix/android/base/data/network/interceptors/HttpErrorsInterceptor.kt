/*
 * Inspects each response status after the call completes. A 401 or 503 notifies the error handler
 * as a side effect, then any code from 400 to 500 inclusive is thrown as an HttpErrorException
 * carrying the body text. So a 401 both notifies and throws, while a 503 only notifies and is
 * returned normally.
 */
package com.soldetix.android.base.data.network.interceptors

import com.soldetix.android.base.data.network.HttpErrorHandler
import com.soldetix.android.base.data.network.errors.HttpErrorException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response

class HttpErrorsInterceptor(private val httpErrorHandler: HttpErrorHandler) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val httpCode = response.code

        if (httpCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            httpErrorHandler.handleUnauthorized()
        }

        if (httpCode == HTTP_CODE_503) {
            httpErrorHandler.handleServerMaintenance()
        }

        if (httpCode in HTTP_CODE_400..HTTP_CODE_500) {
            throw HttpErrorException(httpCode, response.body?.string())
        }

        return response
    }
}

private const val HTTP_CODE_400 = 400
private const val HTTP_CODE_500 = 500
private const val HTTP_CODE_503 = 503
