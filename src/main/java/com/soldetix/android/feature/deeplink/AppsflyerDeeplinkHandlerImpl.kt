package com.soldetix.android.feature.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.soldetix.android.feature.deeplink.api.AppsflyerDeeplinkListener
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.deeplink.api.DeeplinkResult
import com.soldetix.android.feature.main.ui.MainActivity
import java.net.URLDecoder
import timber.log.Timber

/**
 * Handles deeplinks from AppsFlyer. Extracts deeplink URL from AppsFlyer data,
 * deduplicates against current activity, and routes to DeeplinkHandler or launches new
 * MainActivity.
 */
class AppsflyerDeeplinkHandlerImpl(
    private val context: Context,
    private val deeplinkHandler: DeeplinkHandler,
    private val currentActivityProvider: CurrentActivityProvider
) : AppsflyerDeeplinkListener {

    private val appsflyerUdlDeeplinkMapper = AppsflyerUdlDeeplinkMapper()

    override fun onAppsflyerDeeplinkReceived(deeplinkData: Map<String, Any?>) {
        // Null when neither the UDL data nor a legacy af_dp value gives a link; nothing happens
        // then.
        val deeplinkUrl = extractDeeplink(deeplinkData) ?: return
        // Skips a link the current screen was already opened with, so the same screen is not
        // launched twice.
        if (isCurrentActivityAlreadyOpened(deeplinkUrl)) {
            return
        }

        // Only MainNavigation starts an activity; Consumed and Ignored end here.
        when (val result = deeplinkHandler.handleDeeplink(deeplinkUrl)) {
            is DeeplinkResult.MainNavigation -> {
                launchMainActivityWithDeeplink(deeplinkUrl)
            }
            DeeplinkResult.Consumed -> {
                // Deeplink was handled
            }
            DeeplinkResult.Ignored -> {
                // Deeplink was not handled
            }
        }
    }

    /**
     * Extracts deeplink URL from AppsFlyer data. Supports UDL deep_link_value data and
     * legacy yolla:// deeplinks from af_dp parameter.
     */
    private fun extractDeeplink(deeplinkData: Map<String, Any?>): String? {
        // UDL mapping wins; af_dp is read only when the mapper returns null.
        return appsflyerUdlDeeplinkMapper.map(deeplinkData)
            ?: extractLegacyDeeplink(deeplinkData)
    }

    /**
     * Extracts legacy yolla:// deeplinks from af_dp parameter.
     */
    private fun extractLegacyDeeplink(deeplinkData: Map<String, Any?>): String? {
        return deeplinkData["af_dp"]
            ?.toString()
            ?.let(::decodeUrl)
            ?.takeIf { url -> url.isNotEmpty() && url.startsWith("yolla://") }
    }

    private fun launchMainActivityWithDeeplink(deeplink: String) {
        Intent(context, MainActivity::class.java).apply {
            data = Uri.parse(deeplink)
            // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP removes
            // activities above an existing MainActivity in the task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(this)
        }
    }

    private fun decodeUrl(url: String): String =
        try {
            // Malformed percent escapes throw, so the raw URL is logged and returned as it is.
            URLDecoder.decode(url, "UTF-8")
        } catch (exception: Exception) {
            Timber.tag("AppsflyerDeeplink").e(exception, "Failed to decode URL: $url")
            url
        }

    /**
     * Compares AppsFlyer deeplink with current activity's intent data. Decodes both URLs and
     * performs exact or contains match. Only deduplicate when currentActivity.intent.data exists.
     */
    private fun isCurrentActivityAlreadyOpened(deeplink: String): Boolean =
        currentActivityProvider
            .getCurrentActivity()
            ?.intent
            ?.data
            ?.toString()
            ?.let { currentUrl ->
                val decodedCurrentUrl = decodeUrl(currentUrl)
                // Both sides are decoded so that encoded and plain forms of the same link compare
                // equal.
                val decodedAppsflyerDeeplink = decodeUrl(deeplink)

                decodedCurrentUrl == decodedAppsflyerDeeplink ||
                    decodedCurrentUrl.contains(decodedAppsflyerDeeplink)
            } ?: false
}
