package com.soldetix.android

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/** The first WebView in v's tree (a Compose AndroidView's too), or null. */
fun webView(v: View): WebView? =
    v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
