package com.soldetix.android.ui.addcredits.screens.agreement

import android.webkit.WebView
import android.webkit.WebViewClient

internal class CustomWebViewClient : WebViewClient() {
    /**
     * Returning false with a client set keeps links inside this WebView instead of handing them to
     * another app.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Not limit the navigation within the WebView
        return false
    }
}
