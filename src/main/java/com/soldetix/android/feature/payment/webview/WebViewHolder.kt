/*
 * Holds one nullable WebView reference that callers can set and read.
 */
package com.soldetix.android.feature.payment.webview

import android.webkit.WebView

internal class WebViewHolder {
    var webView: WebView? = null
}
