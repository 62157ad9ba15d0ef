/*
 * Extracts a promo code from typed or pasted text. The text may be a plain code, a deeplink
 * carrying the code in a query parameter, or a web link ending in the code. Anything without a
 * recognised scheme comes back trimmed.
 */
package com.soldetix.android.ui.bonus.domain

import android.net.Uri

class PromoCodeInputParser {

    fun parse(input: String): String {
        val trimmedInput = input.trim()
        if (trimmedInput.isBlank()) return ""

        val uri = runCatching { Uri.parse(trimmedInput) }.getOrNull()
        val scheme = uri?.scheme ?: return trimmedInput

        return when {
            scheme == YOLLA_SCHEME -> parseYollaDeeplink(uri, trimmedInput)
            scheme.startsWith(HTTP_SCHEME_PREFIX) -> parseHttpLink(uri, trimmedInput)
            else -> trimmedInput
        }
    }

    private fun parseYollaDeeplink(uri: Uri, fallbackInput: String): String {
        // promo-code wins over code when both are present.
        return uri.getQueryParameter(PROMO_CODE_QUERY_PARAM)
            ?: uri.getQueryParameter(CODE_QUERY_PARAM)
            ?: fallbackInput
    }

    private fun parseHttpLink(uri: Uri, fallbackInput: String): String {
        return uri.lastPathSegment?.takeIf(String::isNotBlank) ?: fallbackInput
    }

    companion object {

        private const val YOLLA_SCHEME = "yolla"
        private const val HTTP_SCHEME_PREFIX = "http"
        private const val PROMO_CODE_QUERY_PARAM = "promo-code"
        private const val CODE_QUERY_PARAM = "code"
    }
}
