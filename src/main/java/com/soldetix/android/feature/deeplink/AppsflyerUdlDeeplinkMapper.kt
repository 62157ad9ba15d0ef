package com.soldetix.android.feature.deeplink

import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Maps AppsFlyer Universal Deep Links (UDL) to yolla:// deep links
 * using the deep_link_value parameter from UDL click data.
 */
class AppsflyerUdlDeeplinkMapper {

    /**
     * Maps UDL click data to a yolla:// deep link.
     *
     * @param deeplinkData AppsFlyer UDL click map containing deep_link_value and sub parameters
     * @return yolla:// deep link URL or null if not mappable
     */
    fun map(deeplinkData: Map<String, Any?>): String? {
        // A missing key or null value yields null, and other types are turned into text.
        val deepLinkValue = deeplinkData[DEEP_LINK_VALUE_KEY]?.toString() ?: return null
        val decodedDeepLinkValue = decodeUrl(deepLinkValue)
        // Lowercases and swaps underscores, so "Promo_Code" matches "promo-code".
        val normalizedClickAction = normalizeClickAction(decodedDeepLinkValue)

        return when {
            decodedDeepLinkValue.startsWith(DEEPLINK_SCHEME, ignoreCase = true) -> decodedDeepLinkValue
            normalizedClickAction == PROMO_CODE_ACTION -> mapPromoCode(deeplinkData)
            normalizedClickAction == OPEN_URL_ACTION -> mapOpenUrl(deeplinkData)
            // Unlisted actions give null, letting the handler fall back to the legacy af_dp link.
            normalizedClickAction in SUPPORTED_CLICK_ACTIONS -> buildDeeplink(normalizedClickAction)
            else -> null
        }
    }

    private fun mapPromoCode(deeplinkData: Map<String, Any?>): String {
        val promoCode = deeplinkData[DEEP_LINK_SUB1_KEY]?.toString()?.let(::decodeUrl)
        val params = if (promoCode.isNullOrEmpty()) {
            emptyMap()
        } else {
            mapOf(CODE_PARAM to promoCode)
        }
        return buildDeeplink(PROMO_CODE_ACTION, params)
    }

    private fun mapOpenUrl(deeplinkData: Map<String, Any?>): String? {
        // Without sub1 there is no target, so the result is null.
        val url = deeplinkData[DEEP_LINK_SUB1_KEY]?.toString()?.let(::decodeUrl) ?: return null
        val external = deeplinkData[DEEP_LINK_SUB2_KEY]?.toString()?.let(::decodeUrl) ?: "false"
        // Any present value except "false", in any case, turns hiding on, for example "1"; an
        // absent value leaves it off.
        val hideNavigation = deeplinkData[DEEP_LINK_SUB3_KEY]
            ?.toString()
            ?.let(::decodeUrl)
            ?.let { !it.equals("false", ignoreCase = true) }
            ?: false

        // mutableMapOf keeps insertion order, so url precedes external in the query.
        val params = mutableMapOf(
            URL_PARAM to url,
            EXTERNAL_PARAM to external
        )
        if (hideNavigation) {
            params[HIDE_NAVIGATION_PARAM] = "true"
        }

        return buildDeeplink(OPEN_URL_ACTION, params)
    }

    private fun buildDeeplink(clickAction: String, params: Map<String, String> = emptyMap()): String {
        val query = buildList {
            add("$CLICK_ACTION_PARAM=${encodeUrl(clickAction)}")
            params.forEach { (key, value) ->
                add("${encodeUrl(key)}=${encodeUrl(value)}")
            }
        }.joinToString("&")

        return "$DEEPLINK_SCHEME$LINK_HOST?$query"
    }

    private fun normalizeClickAction(deepLinkValue: String): String =
        deepLinkValue
            .lowercase()
            .replace("_", "-")

    /**
     * Malformed escapes such as a stray % make decode throw, and the raw text is kept.
     */
    private fun decodeUrl(url: String): String =
        runCatching { URLDecoder.decode(url, StandardCharsets.UTF_8.name()) }
            .getOrElse { url }

    /**
     * URLEncoder writes spaces as +, which are rewritten to %20. A literal plus is already %2B, so
     * it is left alone.
     */
    private fun encodeUrl(url: String): String =
        URLEncoder.encode(url, StandardCharsets.UTF_8.name())
            .replace("+", "%20")

    private companion object {
        // Stored in normalized hyphen form, because lookups use the normalized value.
        val SUPPORTED_CLICK_ACTIONS = setOf(
            "add-credits",
            "free-credits",
            "testing-program",
            "review",
            "topup-friend",
            "topup-mobile",
            "subscriptions",
            "support",
            "contact-support",
            "contacts",
            "prices",
            "settings",
            "profile",
            "payment-settings",
            "whats-new",
            "alias",
            "cashback",
            "sms"
        )

        const val DEEP_LINK_VALUE_KEY = "deep_link_value"
        const val DEEP_LINK_SUB1_KEY = "deep_link_sub1"
        const val DEEP_LINK_SUB2_KEY = "deep_link_sub2"
        const val DEEP_LINK_SUB3_KEY = "deep_link_sub3"

        const val DEEPLINK_SCHEME = "yolla://"
        const val LINK_HOST = "link"
        const val CLICK_ACTION_PARAM = "click_action"
        const val CODE_PARAM = "code"
        const val URL_PARAM = "url"
        const val EXTERNAL_PARAM = "external"
        const val HIDE_NAVIGATION_PARAM = "hide-navigation"

        const val PROMO_CODE_ACTION = "promo-code"
        const val OPEN_URL_ACTION = "open-url"
    }
}
