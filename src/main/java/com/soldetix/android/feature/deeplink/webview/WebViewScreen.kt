/*
 * Shows a URL in a full-screen WebView inside a scaffold whose optional top bar displays the page
 * title. The AndroidView factory builds the WebView and stores it in state, so the back handler
 * and the dispose effect can both reach it. The first load gets auth and device headers only when
 * isYollaHost accepts the URL's host. A WebViewClient closes the screen on links containing
 * "close-webview" and adds or removes the YollaAppJsInterface bridge as main-frame pages change
 * host. A WebChromeClient feeds page titles into pageTitle, and the WebView is destroyed when the
 * composable leaves composition.
 */
package com.soldetix.android.feature.deeplink.webview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

@Composable
fun WebViewScreen(
    url: String,
    authToken: String,
    deviceId: String,
    userAgent: String,
    showTopBar: Boolean = true,
    onBackClick: () -> Unit
) {
    // Set only by onReceivedTitle, so the top bar shows an empty title until the page reports one.
    var pageTitle by remember { mutableStateOf("") }
    // Null until the factory runs. While it is null, the back handler's safe calls make the
    // condition false and it falls through to onBackClick.
    var webView by remember { mutableStateOf<WebView?>(null) }
    val backgroundColorInt = YollaSurfaceColors.surface0

    // Keyed on Unit, so the effect is set up once and disposal destroys whichever WebView the
    // factory last stored.
    DisposableEffect(Unit) {
        onDispose {
            webView?.destroy()
        }
    }

    YollaScaffold(
        topBar = {
            if (showTopBar) {
                YollaTopBar(
                    title = pageTitle,
                    onBackClick = remember(onBackClick) {
                        {
                            // Navigate back inside the page history first, leave the screen otherwise
                            if (webView?.canGoBack() == true) {
                                webView?.goBack()
                            } else {
                                onBackClick()
                            }
                        }
                    }
                )
            }
        },
        applyWindowInsets = true,
        containerColor = backgroundColorInt
    ) {
        AndroidView(
            factory = remember(backgroundColorInt, userAgent, onBackClick, url, authToken, deviceId) {
                { ctx: Context ->
                    WebView(ctx).apply {
                        // Converts the Compose color to the ARGB int the View API takes; update
                        // does the same again when the color key changes.
                        setBackgroundColor(backgroundColorInt.toArgb())
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Publishing the view into state is what lets the back handler call
                        // canGoBack/goBack and lets onDispose destroy it.
                        webView = this
                        
                        settings.apply {
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            this.userAgentString = userAgent
                            // Overview mode together with a wide viewport makes pages laid out
                            // wider than the screen start zoomed out to fit its width.
                            loadWithOverviewMode = true
                            useWideViewPort = true
                        }
                        
                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(
                                view: WebView, 
                                request: WebResourceRequest
                            ): Boolean {
                                // The check runs on the whole URL string, so the marker also
                                // matches in a path segment or a query value, not only as a host.
                                val reqUrl = request.url.toString()
                                // The page asks to be closed by navigating to a "close-webview" link
                                if (reqUrl.contains("close-webview")) {
                                    onBackClick()
                                    // Returning true cancels this navigation, so the WebView never
                                    // requests the close link.
                                    return true
                                }
                                // The app bridge is only available to pages on the Yolla domain
                                if (request.isForMainFrame) {
                                    // Limited to main-frame requests so navigations inside iframes
                                    // do not change which pages get the bridge.
                                    if (isYollaHost(request.url)) {
                                        view.addJavascriptInterface(
                                            YollaAppJsInterface(ctx),
                                            YollaAppJsInterface.JS_INTERFACE_NAME
                                        )
                                    } else {
                                        view.removeJavascriptInterface(YollaAppJsInterface.JS_INTERFACE_NAME)
                                    }
                                }
                                // The default returns false, so the WebView carries on and loads
                                // the request itself.
                                return super.shouldOverrideUrlLoading(view, request)
                            }

                            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                                super.onPageStarted(view, url, favicon)
                                // History navigation does not pass through shouldOverrideUrlLoading,
                                // so the bridge is set again for every main-frame page.
                                if (isYollaHost(Uri.parse(url ?: ""))) {
                                    view.addJavascriptInterface(
                                        YollaAppJsInterface(ctx),
                                        YollaAppJsInterface.JS_INTERFACE_NAME
                                    )
                                } else {
                                    view.removeJavascriptInterface(YollaAppJsInterface.JS_INTERFACE_NAME)
                                }
                            }
                        }

                        webChromeClient = object : WebChromeClient() {
                            override fun onReceivedTitle(view: WebView, title: String) {
                                super.onReceivedTitle(view, title)
                                // Writing the state value recomposes the top bar with the new
                                // title.
                                pageTitle = title
                            }
                        }

                        // Auth headers and the app bridge are only given to the Yolla domain
                        if (isYollaHost(Uri.parse(url))) {
                            // Added before loadUrl because an injected interface only becomes
                            // visible to JavaScript from the next page load onward.
                            addJavascriptInterface(YollaAppJsInterface(ctx), YollaAppJsInterface.JS_INTERFACE_NAME)
                            val headers = mapOf(
                                "X-YOLLA-AUTH-TOKEN" to authToken,
                                "X-YOLLA-DEVICE-ID" to deviceId
                            )
                            // These headers travel only with this initial request; later
                            // navigations inside the WebView do not carry them.
                            loadUrl(url, headers)
                        } else {
                            loadUrl(url)
                        }
                    }
                }
            },
            update = remember(backgroundColorInt) {
                { view: WebView ->
                    view.setBackgroundColor(backgroundColorInt.toArgb())
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Accepts the exact domain or any subdomain. The leading dot in the suffix means a host that only
 * ends in the same letters, with no dot boundary, is rejected. A Uri without a host, such as an
 * empty or relative one, returns false.
 */
private fun isYollaHost(uri: Uri): Boolean {
    val host = uri.host ?: return false
    return host == "yollacalls.com" || host.endsWith(".yollacalls.com")
}
