/*
 * Wraps the downstream call with debug log lines before and after it, timing it with the monotonic
 * nanosecond clock. Failures are logged and then rethrown unchanged, so callers still see them.
 */
package com.soldetix.android.base.data.network.interceptors

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

private const val TAG = "Yolla.REST"

/**
 * Logs each request (method, URL) and its response (code, time taken) of the dev client.
 */
class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Log.d(TAG, "--> ${request.method} ${request.url}")
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.d(TAG, "<-- HTTP FAILED: ${request.method} ${request.url}: $e")
            throw e
        }
        // Integer division truncates, so 2,499,999 ns logs as 2ms.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Log.d(TAG, "<-- ${response.code} ${request.method} ${request.url} (${tookMs}ms)")
        return response
    }
}
