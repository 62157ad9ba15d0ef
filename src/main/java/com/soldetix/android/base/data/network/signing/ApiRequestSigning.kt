package com.soldetix.android.base.data.network.signing

import android.util.Base64
import java.net.URI
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Request

/**
 * Request signing of the API: HMAC-SHA256 over method, path with query, timestamp header and body.
 */
object ApiRequestSigning {

    private const val HMAC_SHA256 = "HmacSHA256"
    private const val HEADER_TIMESTAMP = "X-Authorization-Timestamp"

    /**
     * Only requests to the API's own host are signed.
     */
    fun shouldSignRequest(host: String, apiUrl: String?): Boolean {
        if (apiUrl.isNullOrBlank()) return false
        val apiHost = runCatching { URI(apiUrl).host }.getOrNull() ?: return false
        return host.equals(apiHost, ignoreCase = true)
    }

    /**
     * "METHOD\n/path?query\ntimestamp\nbody".
     */
    fun buildStringForSign(request: Request, body: String): String {
        val url = request.url
        val pathWithQuery = url.encodedPath + (url.encodedQuery?.let { "?$it" } ?: "")
        val timestamp = request.header(HEADER_TIMESTAMP).orEmpty()
        return listOf(request.method.uppercase(), pathWithQuery, timestamp, body).joinToString("\n")
    }

    fun hmacSha256Base64(data: String, secret: String): String {
        val mac = Mac.getInstance(HMAC_SHA256)
        mac.init(SecretKeySpec(secret.toByteArray(Charsets.UTF_8), HMAC_SHA256))
        return Base64.encodeToString(mac.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
