/*
 * Normalizes any incoming link string into one custom-scheme deeplink, parses it into a command,
 * and either runs the command's action or reports main-screen navigation. handleLink classifies
 * the raw input, and both handleWebLink and handleLink end in handleDeeplink, which makes the
 * single parser call. The result is Ignored for empty input, unparsable links and ONELINK_HOST
 * links, MainNavigation for Contacts, and Consumed otherwise.
 */
package com.soldetix.android.feature.deeplink

import android.net.Uri
import androidx.core.net.toUri
import com.soldetix.android.feature.deeplink.api.DeeplinkActionFactory
import com.soldetix.android.feature.deeplink.api.DeeplinkCommand
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.deeplink.api.DeeplinkParser
import com.soldetix.android.feature.deeplink.api.DeeplinkResult
import com.soldetix.android.feature.deeplink.api.MainDestination

@Suppress("TooManyFunctions")
class DeeplinkHandlerImpl(
    private val parser: DeeplinkParser,
    private val actionFactory: DeeplinkActionFactory,
) : DeeplinkHandler {

    @Suppress("ReturnCount")
    override fun handleLink(link: String): DeeplinkResult {
        val trimmedLink = link.trim()

        // Whitespace-only input is trimmed to empty and ignored.
        if (trimmedLink.isEmpty()) return DeeplinkResult.Ignored

        if (trimmedLink.startsWith(DEEPLINK_SCHEME, ignoreCase = true)) {
            return handleDeeplink(trimmedLink)
        }

        if (trimmedLink.contains("://")) {
            val uri = trimmedLink.toUri()
            // Links on ONELINK_HOST are returned as Ignored without being parsed.
            if (uri.host.equals(ONELINK_HOST, ignoreCase = true)) {
                return DeeplinkResult.Ignored
            }

            if (isAppLinkHost(uri.host)) {
                val clickAction = uri.getQueryParameter(CLICK_ACTION_PARAM)
                if (clickAction != null) {
                    // Convert to yolla:// deeplink and handle directly
                    val queryString = uri.encodedQuery
                    return handleDeeplink("$DEEPLINK_BASE?$queryString")
                }
            }

            // Any other URL with "://", whatever its scheme, is opened as an internal web page.
            return handleWebLink(trimmedLink)
        }

        // A bare click action (a push's click_action, passed to MainActivity as its data).
        return handleDeeplink(trimmedLink)
    }

    override fun handleDeeplink(deeplink: String): DeeplinkResult {
        // A bare click action (e.g. "share-invite" from an info screen) is the click_action of a link.
        val link = if (deeplink.contains("://")) deeplink else "$DEEPLINK_BASE?$CLICK_ACTION_PARAM=$deeplink"
        val command = parser.parse(link) ?: return DeeplinkResult.Ignored

        return when (command) {
            DeeplinkCommand.Contacts -> DeeplinkResult.MainNavigation(MainDestination.CONTACTS)
            else -> {
                // Consumed is returned even when the factory gives no action.
                actionFactory.getAction(command)?.execute(command)
                DeeplinkResult.Consumed
            }
        }
    }

    override fun handleWebLink(link: String): DeeplinkResult {
        val encodedLink = Uri.encode(link)
        val deeplink = "$DEEPLINK_BASE?$CLICK_ACTION_PARAM=open-url&url=%s&external=false".format(encodedLink)
        return handleDeeplink(deeplink)
    }

    private fun isAppLinkHost(host: String?): Boolean {
        // A null host matches no entry, so the result is false.
        return APP_LINK_HOSTS.any { it.equals(host, ignoreCase = true) }
    }

    private companion object {
        const val ONELINK_HOST = "go.app.example"
        const val CLICK_ACTION_PARAM = "click_action"
        const val DEEPLINK_BASE = "yolla://link"
        const val DEEPLINK_SCHEME = "yolla://"

        val APP_LINK_HOSTS = listOf(
            "my.app.example",
            "my-test.app.example"
        )
    }
}
