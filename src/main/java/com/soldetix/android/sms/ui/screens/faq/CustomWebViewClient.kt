package com.soldetix.android.sms.ui.screens.faq

import android.webkit.WebView
import android.webkit.WebViewClient

// Keeps link navigation inside the WebView.
internal class CustomWebViewClient : WebViewClient() {
    /**
     * Returning false makes the WebView load every URL itself, whatever the scheme or host.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return false
    }
}
