/*
 * Shows a web page full-screen inside Compose. The factory creates the WebView once, gives it a
 * plain WebViewClient and loads url. The update block calls loadUrl again whenever Compose runs
 * it. The preview wraps the screen in MainTheme.
 */
package com.soldetix.android.base.ui.compose.screens

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.soldetix.android.base.ui.compose.MainTheme

@Composable
fun WebViewScreen(url: String) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to another app.
                webViewClient = WebViewClient()
                loadUrl(url)
            }
        },
        update = { webView ->
            webView.loadUrl(url)
        }
    )
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        WebViewScreen(url = "https://www.example.com")
    }
}
