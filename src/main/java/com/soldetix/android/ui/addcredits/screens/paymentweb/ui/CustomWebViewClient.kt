/*
 * Watches page loads in a WebView. When the starting URL matches a payment result path, it stops
 * the load and reports success or failure through the callbacks.
 */
package com.soldetix.android.ui.addcredits.screens.paymentweb.ui

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

class CustomWebViewClient(
    private val onSuccess: () -> Unit,
    private val onError: (String?) -> Unit
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        url?.let {
            if (it.contains("/payment/success")) {
                view?.stopLoading()
                onSuccess()
            }
            // This check runs separately from the success check, so a URL containing both paths
            // fires both callbacks.
            if (it.contains("/fail")) {
                view?.stopLoading()
                // The message is null when the URL has no message query parameter.
                val message = Uri.parse(url).getQueryParameter("message")
                onError(message)
            }
        }
    }
}
