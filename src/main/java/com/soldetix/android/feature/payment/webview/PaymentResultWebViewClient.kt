/*
 * Watches each URL the WebView is asked to open or starts loading, and turns the first one that
 * matches the success or failure path into exactly one callback. Both shouldOverrideUrlLoading
 * overloads and onPageStarted go through handleResultUrl, so a result URL is caught whether it
 * arrives as a navigation request or as a page start. After a result is reported, the flag stays
 * set and every later URL is stopped and consumed.
 */
package com.soldetix.android.feature.payment.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class PaymentResultWebViewClient(
    private val onSuccess: () -> Unit,
    private val onError: (String?) -> Unit,
) : WebViewClient() {

    /** Ensures navigation is handled only once. */
    private var navigationHandled = false

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean = handleResultUrl(view, request.url.toString())

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String,
    ): Boolean = handleResultUrl(view, url)

    override fun onPageStarted(
        webView: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        url?.let { handleResultUrl(webView, it) }
    }

    private fun handleResultUrl(
        webView: WebView?,
        url: String,
    ): Boolean {
        // Once a result has fired, any further URL is stopped and swallowed, including the same
        // URL seen again through onPageStarted, so no second callback is made.
        if (navigationHandled) {
            webView?.stopLoading()
            return true
        }

        return when {
            // The success check runs first, so a URL that contains both paths counts as success.
            // contains matches anywhere in the URL, including the query string.
            url.contains(SUCCESS_PATH) -> {
                navigationHandled = true
                webView?.stopLoading()
                onSuccess()
                true
            }

            url.contains(FAIL_PATH) -> {
                navigationHandled = true
                webView?.stopLoading()
                // For example, "…/fail?message=Declined" passes "Declined", and a URL with no
                // message parameter passes null.
                onError(Uri.parse(url).getQueryParameter(MESSAGE_QUERY))
                true
            }

            else -> {
                // Returning false lets the WebView load any URL that is not a result URL itself.
                false
            }
        }
    }

    private companion object {
        const val SUCCESS_PATH = "/payment/success"
        const val FAIL_PATH = "/fail"
        const val MESSAGE_QUERY = "message"
    }

}
