/*
 * Shows the credentials-storage agreement page in a WebView that fills its parent, with a client
 * that lets links open inside that same WebView.
 */
package com.soldetix.android.ui.addcredits.screens.agreement

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun AgreementScreen() {
    AndroidView(
        factory = {
            WebView(it).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Without a WebViewClient, a clicked link would leave this WebView and be handed
                // to another app.
                webViewClient = CustomWebViewClient()
            }
        },
        update = {
            it.loadUrl("https://app.example/app/credentials-storage-agreement/")
        }
    )
}
