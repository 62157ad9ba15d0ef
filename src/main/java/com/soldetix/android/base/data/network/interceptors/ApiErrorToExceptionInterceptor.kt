/*
 * Converts HTTP 200 responses whose JSON body contains an "error" object into a thrown
 * ApiErrorException. After the call returns, the body is buffered in full, gunzipped when
 * Content-Encoding is gzip, and decoded as UTF-8. That string is then either parsed into an
 * exception or served back as a new response body. Other status codes and bodiless responses pass
 * through untouched.
 */
package com.soldetix.android.base.data.network.interceptors

import android.util.Log
import com.soldetix.android.base.data.network.errors.ApiError
import com.soldetix.android.base.data.network.errors.ApiErrorException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.GzipSource
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ApiErrorToExceptionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = chain.proceed(request)

        return modifyResponse(response)
    }

    private fun modifyResponse(response: Response): Response {
        if (response.code == HTTP_CODE_200) {
            val responseBodyAsString = getResponseBodyAsString(response)
            if (responseBodyAsString != null) {
                covertErrorsToApiException(responseBodyAsString)?.let { apiErrorException ->
                    Log.e("network", "ApiErrorException extra=${apiErrorException.error}")
                    // Closing before throwing releases the response, which no caller will ever
                    // receive.
                    response.close()
                    throw apiErrorException
                }

                val newResponseBody = responseBodyAsString.toResponseBody(response.body?.contentType())
                return response.newBuilder().body(newResponseBody).build()
            }
        }

        return response
    }

    private fun covertErrorsToApiException(bodyString: String): ApiErrorException? {
        try {
            // Bodies that are not JSON objects throw JSONException and give null, as does an
            // object lacking "error". A missing code becomes 0 and a missing description an empty
            // string, so {"error":{"code":7,"description":"x"}} yields "Api error (code:7): x".
            val errorJson = JSONObject(bodyString).optJSONObject("error")
            if (errorJson != null) {
                val code = errorJson.optInt("code")
                val message = errorJson.optString("description").orEmpty()
                val errors = getSingleToArray(errorJson, "errors")
                return ApiErrorException(
                    ApiError(code, message, errors.toString()),
                    "Api error (code:$code): $message"
                )
            }
        } catch (e: JSONException) {
            // body is not an api error
        }

        return null
    }

    /**
     * An array value is kept, a lone object becomes a one-element array and anything else an empty
     * array, so the stored errors text is at least "[]".
     */
    private fun getSingleToArray(json: JSONObject, key: String): JSONArray {
        return json.optJSONArray(key)
            ?: json.optJSONObject(key)?.let {
                JSONArray(arrayOf(it))
            }
            ?: JSONArray()
    }

    private fun getResponseBodyAsString(response: Response): String? {
        val responseBody = response.body
        return responseBody?.source()?.run {
            // Loads the whole body into memory; reading from clones leaves the source's own buffer
            // intact.
            request(Long.MAX_VALUE)
            val buffer = this.buffer

            val isGzipped = "gzip".equals(response.headers.get("Content-Encoding"), ignoreCase = true)
            if (isGzipped) {
                val gzippedResponseBody: Buffer
                GzipSource(buffer.clone()).use { gzippedResponseBody = Buffer(); gzippedResponseBody.writeAll(it) }
                gzippedResponseBody
            } else {
                buffer
            }.clone().readString(Charset.forName("UTF-8"))
        }
    }
}

private const val HTTP_CODE_200 = 200
