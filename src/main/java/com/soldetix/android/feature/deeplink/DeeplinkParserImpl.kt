/*
 * Turns a deep link URL string into a DeeplinkCommand, or null when the link is not recognised.
 * parse reports every URL to analytics first, drops URLs without the expected scheme prefix, gives
 * checkAddCredits first claim, then dispatches on click_action to fixed commands or helper
 * parsers. Any exception is logged, reported again with a null action, and ends in null.
 * parseOpenUrl reads the access token and device details only for internal URLs.
 */
package com.soldetix.android.feature.deeplink

import android.content.Context
import android.net.Uri
import com.soldetix.android.feature.analytics.AnalyticsFeatureCommon
import com.soldetix.android.feature.deeplink.api.DeeplinkCommand
import com.soldetix.android.feature.deeplink.api.DeeplinkParser
import com.soldetix.android.modules.payment.model.Sku
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.utils.AndroidUtils
import com.soldetix.android.utils.StringUtils
import java.util.regex.Pattern
import timber.log.Timber

class DeeplinkParserImpl(
    private val analyticsFeatureCommon: AnalyticsFeatureCommon,
    private val userRepository: UserRepository,
    private val context: Context,
) : DeeplinkParser {

    override fun parse(url: String): DeeplinkCommand? {
        try {
            val uri = Uri.parse(url)
            val clickAction = uri.getQueryParameter(CLICK_ACTION_PARAM)
            // Analytics runs before the scheme check, so rejected links are still reported.
            analyticsFeatureCommon.deepLink(url, clickAction)

            // Case-sensitive prefix test on the raw string, not on the parsed scheme.
            if (!url.startsWith("yolla://")) return null

            // Add Credits
            checkAddCredits(clickAction, uri)?.let { return@parse it }

            // An absent click_action is null and falls to else, as does any unlisted value.
            return when (clickAction) {
                "whats-new" -> DeeplinkCommand.WhatsNew
                "testing-program" -> DeeplinkCommand.TestingProgram
                "profile" -> DeeplinkCommand.Profile
                "payment-settings" -> DeeplinkCommand.PaymentSettings
                "promo-code" -> parsePromoCode(uri)
                "cashback" -> DeeplinkCommand.Cashback
                "sms" -> DeeplinkCommand.Messages
                "contacts" -> DeeplinkCommand.Contacts
                "prices" -> DeeplinkCommand.Prices
                "alias" -> DeeplinkCommand.Alias
                "review" -> DeeplinkCommand.Review
                "topup-mobile" -> DeeplinkCommand.TopUpMobile
                "topup-friend" -> DeeplinkCommand.TopUpFriend
                "free-credits" -> DeeplinkCommand.FreeCredits
                "share-invite" -> DeeplinkCommand.ShareInvite
                "contact-support" -> DeeplinkCommand.ContactSupport
                "support" -> DeeplinkCommand.Support
                "settings" -> DeeplinkCommand.Settings
                "open-url" -> parseOpenUrl(uri)
                "subscriptions" -> {
                    // uppercase() is locale-invariant, so "de" becomes "DE"; a missing country
                    // stays null.
                    val country = uri.getQueryParameter("country")?.uppercase()
                    DeeplinkCommand.Subscriptions(country)
                }
                else -> null
            }
        } catch (e: Exception) {
            // A failure after the first analytics call reports the same URL a second time.
            Timber.e(e)
            analyticsFeatureCommon.deepLink(url, null)
        }

        return null
    }

    /**
     * Returns null for every action except add-credits, letting parse continue; add-credits always
     * yields a command, even with a null sku.
     */
    private fun checkAddCredits(action: String?, uri: Uri): DeeplinkCommand.AddCredits? {
        // Non-numeric text gets the 0.0 fallback before being wrapped in Sku and rendered with its
        // toString.
        fun convertAmount(value: String?): String? {
            return value?.let {
                val amount = StringUtils.toDouble(it, 0.0)
                Sku(amount).toString()
            }
        }

        val uriString = uri.toString()
        // Scans the raw URI text, so sku= or amount= is found anywhere in it; sku= is tried before
        // amount= when both appear.
        fun skuFromString(): String? {
            return when {
                uriString.contains("sku=") -> {
                    // Captures word characters and dots, stopping at the next & (for example,
                    // "sku=pack.5&x=1" gives "pack.5").
                    val pattern = Pattern.compile("sku=([\\w.]+)")
                    val matcher = pattern.matcher(uriString)
                    if (matcher.find()) {
                        matcher.group(1)
                    } else null
                }

                uriString.contains("amount=") -> {
                    // Only digits are captured, so "amount=12.50" passes "12" to convertAmount.
                    val pattern = Pattern.compile("amount=([\\d]+)")
                    val matcher = pattern.matcher(uriString)
                    if (matcher.find()) {
                        convertAmount(matcher.group(1))
                    } else null
                }

                else -> null
            }
        }

        return when (action) {
            "add-credits" -> {
                // The decoded sku parameter wins; the text scan runs only when it is absent.
                val sku = if (uri.getQueryParameter("sku") != null) {
                    uri.getQueryParameter("sku")
                } else {
                    skuFromString()
                }
                DeeplinkCommand.AddCredits(sku)
            }

            else -> null
        }
    }

    private fun parsePromoCode(uri: Uri): DeeplinkCommand.PromoCode {
        // promo-code takes priority over code; when both are absent the command carries null.
        val code = uri.getQueryParameter("promo-code") ?: uri.getQueryParameter("code")
        return DeeplinkCommand.PromoCode(code)
    }

    private fun parseOpenUrl(uri: Uri): DeeplinkCommand.OpenUrl {
        val uriString = uri.toString()
        // A missing url becomes "", so the result can be just the forwarded query, such as
        // "?ref=x".
        val url = uri.getQueryParameter(URL_PARAM) ?: ""
        // Only "true", in any letter case, gives true; anything else or absence gives false.
        val external = uri.getQueryParameter(EXTERNAL_PARAM)?.toBoolean() ?: false
        // A substring test, so the navigation bar is hidden whatever value the parameter has.
        val isHideNavbar = uriString.contains(HIDE_NAVIGATION_PARAM) || url.contains(HIDE_NAVIGATION_PARAM)
        val forbiddenParamNames = setOf(URL_PARAM, EXTERNAL_PARAM, HIDE_NAVIGATION_PARAM, CLICK_ACTION_PARAM)
        val resultQueryParams = uri.queryParameterNames.filter { !forbiddenParamNames.contains(it) }
        val finalUrl  = if (resultQueryParams.isEmpty()) {
            url
        } else {
            val separator = if (url.contains("?")) "&" else "?"
            val params = resultQueryParams.joinToString("&") { key -> "${Uri.encode(key)}=${Uri.encode(uri.getQueryParameter(key))}" }
            url + separator + params
        }
        return if (external) {
            DeeplinkCommand.OpenUrl.External(finalUrl)
        } else {
            // A missing access token is sent as an empty string, and showTopBar is the inverse of
            // the hide flag.
            DeeplinkCommand.OpenUrl.Internal(
                url = finalUrl,
                authToken = userRepository.getAccessToken().orEmpty(),
                deviceId = AndroidUtils.getDeviceUID(context),
                userAgent = AndroidUtils.getUserAgent(context),
                showTopBar = !isHideNavbar
            )
        }
    }
}

private const val CLICK_ACTION_PARAM = "click_action"

private const val URL_PARAM = "url"

private const val EXTERNAL_PARAM = "external"

/**
 * Excluded from forwarding by exact key, but detected by substring when deciding on the top bar.
 */
private const val HIDE_NAVIGATION_PARAM = "hide-navigation"
