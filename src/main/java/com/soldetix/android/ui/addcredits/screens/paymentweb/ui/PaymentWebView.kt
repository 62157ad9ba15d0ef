/*
 * Shows a payment page in an Android WebView inside a Compose Scaffold, loading the address from
 * PaymentWebUIState either by GET with headers or by POST with a UTF-8 body. The visible WebView
 * is built once in the AndroidView factory with a CustomWebViewClient that forwards onSuccess and
 * onError. Its update block starts a load only when the page's current URL differs from the
 * requested one. When the view leaves composition it is stopped and destroyed.
 */
package com.soldetix.android.ui.addcredits.screens.paymentweb.ui

import android.annotation.SuppressLint
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.ui.addcredits.domain.entity.CreatePaymentResult

/**
 * Log tag for the creation, update and load-start messages below.
 */
private const val TAG_ADD_CREDITS_FLOW = "AddCreditsFlow"

/**
 * Заголовки передаются только в GET запросах (loadUrl),
 * для POST запросов параметры передаются телом запроса (postUrl)
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PaymentWebView(
    state: PaymentWebUIState,
    snackbarHost: @Composable () -> Unit,
    onSuccess: () -> Unit,
    onError: (String?) -> Unit,
    onBackPress: () -> Unit
) {
    val context = LocalContext.current
    val view = remember {
        WebView(context).also { webView ->
            webView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.settings.allowFileAccess = true
        }
    }
    // The Unit key makes this effect run once for the composable's lifetime, so the client set
    // here keeps the callbacks from the first composition.
    DisposableEffect(Unit) {
        view.webViewClient = CustomWebViewClient(
            onSuccess = onSuccess,
            onError = onError
        )
        onDispose {
            view.stopLoading()
        }
    }
    Scaffold(snackbarHost = snackbarHost) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) { }
        // The factory runs once per view instance, so its client also holds the first onSuccess
        // and onError lambdas even if later recompositions pass new ones.
        AndroidView(
            factory = { context ->
                Log.d(TAG_ADD_CREDITS_FLOW, "WebView creating")
                WebView(context).apply {
                    // Fills the space left after the Scaffold's padding.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    this.webViewClient = CustomWebViewClient(
                        onSuccess = onSuccess,
                        onError = onError
                    )
                    this.settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    this.settings.allowFileAccess = true
                }
            },
            modifier = Modifier.padding(paddingValues),
            onRelease = { webView ->
                webView.stopLoading()
                webView.destroy()
            },
            update = { webView ->
                Log.d(TAG_ADD_CREDITS_FLOW, "WebView updating")
                if (webView.url != state.request) {
                    // Update runs on every recomposition; the URL check above stops a repeated
                    // load once the page is at state.request, for example when a snackbar appears.
                    when (state.method) {
                        CreatePaymentResult.ApiMethod.GET -> {
                            Log.d(TAG_ADD_CREDITS_FLOW, "WebView loadUrl started")
                            // Null headers become an empty map, so the page still loads without
                            // extra headers.
                            webView.loadUrl(
                                state.request,
                                state.headers.orEmpty()
                            )
                        }
                        CreatePaymentResult.ApiMethod.POST -> {
                            Log.d(TAG_ADD_CREDITS_FLOW, "WebView postUrl started")
                            // Null params give an empty POST body instead of skipping the request.
                            webView.postUrl(
                                state.request,
                                state.params?.toByteArray(charset("UTF-8")) ?: byteArrayOf()
                            )
                        }
                    }
                }
            }
        )
    }
    // This handler is registered with enabled set to false.
    androidx.activity.compose.BackHandler(
        enabled = false,
        onBack = {
            view.stopLoading()
            onBackPress()
        }
    )
}

@Preview
@Composable
private fun Preview() {
    // Renders the screen in the app theme with no-op callbacks for the design preview.
    MainTheme {
        PaymentWebView(
            state = PaymentWebUIState(
                request = "",
                method = CreatePaymentResult.ApiMethod.GET,
                params = null,
                gateway = "",
                headers = null,
            ),
            snackbarHost = { },
            onSuccess = { },
            onError = { },
            onBackPress = { },
        )
    }
}
