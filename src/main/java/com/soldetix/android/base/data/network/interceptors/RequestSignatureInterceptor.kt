/*
 * Signs requests bound for the configured API host with an HMAC-SHA256 signature, adding
 * algorithm, timestamp and signature headers. The signature covers a string built from the request
 * and its body. The body is read into bytes once and the request is rebuilt with a fresh body from
 * those bytes, so signing and sending use the same content. POST calls to paths ending in
 * /v2/register also get an integrity token derived from the signature. Requests to any other host
 * skip all of this.
 */
package com.soldetix.android.base.data.network.interceptors

import com.soldetix.android.base.data.network.signing.ApiRequestSigning
import com.soldetix.android.feature.config.ConfigFeature
import com.soldetix.android.feature.play.integrity.PlayIntegrityFeature
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

class RequestSignatureInterceptor(
    private val configFeature: ConfigFeature,
    private val playIntegrityFeature: PlayIntegrityFeature
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Не подписываем запросы к сторонним хостам
        val yollaUrl = configFeature.getConfig().apiUrl
        if (!ApiRequestSigning.shouldSignRequest(request.url.host, yollaUrl)) {
            return chain.proceed(request)
        }

        // Whole Unix seconds as text, so 12,345 ms gives "12".
        val timestamp = (System.currentTimeMillis() / SECONDS_TO_MILLIS).toString()
        val body = request.body
        val requestMediaType = body?.contentType()
        // A request with no body is signed over an empty string.
        val requestBodyBytes = if (body != null) {
            val buffer = Buffer()
            body.writeTo(buffer)
            buffer.readByteArray()
        } else {
            ByteArray(0)
        }
        val requestBodyString = String(requestBodyBytes, Charsets.UTF_8)

        val recreatedRequestBuilder = request.newBuilder()
            .header("X-Authorization-Algorithm", "YL-HMAC256-1")
            .header("X-Authorization-Timestamp", timestamp)

        // Rebuilding with the buffered bytes gives the request a body that can be written again.
        // When no content type was set, JSON in UTF-8 is assumed.
        val recreatedRequest = if (body != null) {
            recreatedRequestBuilder
                .method(request.method, requestBodyBytes.toRequestBody(requestMediaType ?: "application/json; charset=utf-8".toMediaTypeOrNull()))
                .build()
        } else {
            recreatedRequestBuilder.build()
        }

        val stringToSign = ApiRequestSigning.buildStringForSign(recreatedRequest, requestBodyString)
        val signature = ApiRequestSigning.hmacSha256Base64(stringToSign, "YOUR_SIGNING_SECRET")

        val newRequest = recreatedRequest.newBuilder()
            .header("X-Authorization-Signature", signature)
            .apply {
                // Генерируем и добавляем Integrity Token только для POST-запросов к /v2/register
                if (request.method.equals("POST", ignoreCase = true) &&
                    request.url.encodedPath.endsWith("/v2/register")
                ) {
                    // A null token leaves the header off, and the request is still sent signed.
                    playIntegrityFeature.getIntegrityTokenSync(signature)?.let { token ->
                        header(HEADER_INTEGRITY_TOKEN, token)
                    }
                }
            }
            .build()

        return chain.proceed(newRequest)
    }

    private companion object {
        const val HEADER_INTEGRITY_TOKEN = "X-Integrity-Token"

        const val SECONDS_TO_MILLIS = 1000L
    }
}
