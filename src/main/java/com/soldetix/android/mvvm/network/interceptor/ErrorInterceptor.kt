/*
 * Turns selected HTTP status codes into typed exceptions on the way back from the server, so
 * callers see these failures as throws. For 401 and 503, HttpErrorHandler is asked first, and a
 * true result lets the original response pass on unchanged. For 400 and 404, the body is read for
 * an error object before the exception is thrown. Every other code returns untouched.
 */
package com.soldetix.android.mvvm.network.interceptor

import com.google.gson.Gson
import com.soldetix.android.base.data.network.HttpErrorHandler
import com.soldetix.android.mvvm.core.ErrorModel
import com.soldetix.android.mvvm.core.errors.BadGateway
import com.soldetix.android.mvvm.core.errors.BadRequest
import com.soldetix.android.mvvm.core.errors.Forbidden
import com.soldetix.android.mvvm.core.errors.InternalServerError
import com.soldetix.android.mvvm.core.errors.ServiceUnavailable
import com.soldetix.android.mvvm.core.errors.Unauthorized
import com.soldetix.android.utils.Log
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

class ErrorInterceptor(
    private val httpErrorHandler: HttpErrorHandler,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        when (response.code) {
            // A 404 is treated like a 400. body.string() reads the body fully and closes it.
            400, 404 -> {
                throw BadRequest(parseError(response.body))
            }
            401 -> {
                val isInterceptedErrorHandled = httpErrorHandler.handleUnauthorized()
                if (!isInterceptedErrorHandled) {
                    // Closing before the throw releases the connection, since no caller ever
                    // receives this response.
                    response.close()
                    throw Unauthorized
                }
            }
            403 -> {
                response.close()
                // The message comes from the status line, for example "Forbidden", so it stays
                // readable after close.
                throw Forbidden(response.message)
            }
            500 -> {
                response.close()
                throw InternalServerError
            }
            502 -> {
                response.close()
                throw BadGateway
            }
            503 -> {
                // Heavy load, or server maintenance mode.
                val isInterceptedErrorHandled = httpErrorHandler.handleServerMaintenance()
                if (!isInterceptedErrorHandled) {
                    response.close()
                    throw ServiceUnavailable
                }
            }
        }
        return response
    }

    private fun parseError(body: ResponseBody?): ErrorModel? {
        try {
            val bodyString = body?.string() ?: ""
            if (bodyString.isNotEmpty()) {
                val json = JSONObject(bodyString)
                // Only an "error" field is used, as in {"error":{...}}. getString gives the nested
                // object as text, and Gson maps that text onto ErrorModel.
                if (json.has("error")) {
                    return Gson().fromJson(json.getString("error"), ErrorModel::class.java)
                }
            }
        } catch (e: Exception) {
            // Any parse failure is logged and yields null, so BadRequest is still thrown, just
            // without details.
            Log.e(e.message)
        }
        return null
    }
}
