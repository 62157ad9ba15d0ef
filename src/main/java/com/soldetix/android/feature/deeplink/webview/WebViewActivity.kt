/*
 * Routes an OpenUrl deeplink command according to a type string extra. External commands open
 * their URL in another app through ACTION_VIEW, and the activity then finishes. Internal commands
 * render WebViewScreen with the command's URL, auth token, device id, user agent and top-bar flag.
 * Both branches read the command under the same parcelable key.
 */
package com.soldetix.android.feature.deeplink.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.deeplink.api.DeeplinkCommand.OpenUrl

internal class WebViewActivity : EdgeToEdgeActivity() {

    companion object {
        /**
         * Intent key for the routing type, which callers set to TYPE_EXTERNAL or TYPE_INTERNAL; a
         * missing or other value composes empty content.
         */
        const val URL_TYPE_ARG = "url_type_arg"
        const val TYPE_EXTERNAL = "type_external"
        const val TYPE_INTERNAL = "type_internal"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra(URL_TYPE_ARG)
        setContent {
            MainTheme {
                when (type) {
                    TYPE_EXTERNAL -> {
                        // The key is OpenUrl's simple class name, so senders must use that same
                        // key. If the extra is absent, returning from MainTheme leaves a blank
                        // screen and the activity stays open.
                        val command = IntentCompat.getParcelableExtra(
                            intent,
                            OpenUrl::class.simpleName,
                            OpenUrl.External::class.java
                        ) ?: return@MainTheme
                        // External links are handed to the system browser
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(command.url))
                        try {
                            startActivity(browserIntent)
                        } catch (e: ActivityNotFoundException) {
                            // No installed app can open the link; the host still finishes below.
                        }
                        // Finishing right after the launch attempt, whether or not it succeeded,
                        // means this activity never shows its own UI for external links.
                        finish()
                    }
                    TYPE_INTERNAL -> {
                        val command = IntentCompat.getParcelableExtra(
                            intent,
                            OpenUrl::class.simpleName,
                            OpenUrl.Internal::class.java
                        ) ?: return@MainTheme
                        // onBackClick finishing the activity is the exit this screen is given
                        // here.
                        WebViewScreen(
                            url = command.url,
                            authToken = command.authToken,
                            deviceId = command.deviceId,
                            userAgent = command.userAgent,
                            showTopBar = command.showTopBar,
                            onBackClick = { finish() }
                        )
                    }
                }

            }
        }
    }

}
