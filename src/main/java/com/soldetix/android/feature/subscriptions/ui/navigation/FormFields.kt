package com.soldetix.android.feature.subscriptions.ui.navigation

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Encodes the fields as an `application/x-www-form-urlencoded` string (`a=1&b=2`), so they can
 * travel in a navigation route and be posted as a form body. Null or empty gives "".
 */
internal fun encodeFormFields(fields: Map<String, String>?): String =
    fields.orEmpty().entries.joinToString("&") { (name, value) ->
        URLEncoder.encode(name, Charsets.UTF_8.name()) + "=" + URLEncoder.encode(value, Charsets.UTF_8.name())
    }

/** Reverses [encodeFormFields]; a pair without "=" gets an empty value, "" gives an empty map. */
internal fun decodeFormFields(encoded: String): Map<String, String> =
    encoded.split("&")
        .filter { it.isNotEmpty() }
        .associate { pair ->
            val name = pair.substringBefore("=")
            val value = pair.substringAfter("=", "")
            URLDecoder.decode(name, Charsets.UTF_8.name()) to URLDecoder.decode(value, Charsets.UTF_8.name())
        }
