/*
 * Shows a payment page in a full-screen WebView and turns navigation to result URLs into
 * callbacks. The factory builds the WebView once, with a client that checks each URL the page
 * tries to open. The update block then loads link into it. Success or failure URLs fire their
 * callback and are never loaded; any other URL loads normally.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.payment

import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun PaymentWebScreen(
    link: String,
    onSuccessPayment: () -> Unit,
    onErrorPayment: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    webChromeClient = WebChromeClient()
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                            // Success is checked first, so a URL holding both "payment/success"
                            // and "payment/fail" counts as success. Matching is by substring, so
                            // ".../payment/success?id=7" matches. A null request or URL yields
                            // null rather than true and falls through to the final branch.
                            if (request?.url?.toString()?.contains("payment/success") == true) {
                                onSuccessPayment()
                                return true
                            } else if (request?.url?.toString()?.contains("payment/fail") == true) {
                                onErrorPayment()
                                return true
                            } else {
                                // Returning false lets the WebView load the URL itself.
                                return false
                            }
                        }
                    }
                    settings.apply {
                        // JavaScript and DOM storage are switched on so the page's scripts and web
                        // storage can run.
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        // Together with useWideViewPort, this fits the page's width to the screen.
                        loadWithOverviewMode = true
                        useWideViewPort = true
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { it.loadUrl(link) },
        )
    }
}
