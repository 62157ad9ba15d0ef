/*
 * Hosts a payment page in a WebView inside Compose and reports its outcome. One WebView is built
 * per context and wired to PaymentResultWebViewClient for success and failure, and to a chrome
 * client that forwards page titles. If building it throws, onError(null) is reported and nothing
 * is shown. The page loads on the first AndroidView update for a given request, which is tracked
 * by a CheckoutLoadState keyed on the request's fields. Back presses open a leave confirmation
 * instead of navigating back.
 */
package com.soldetix.android.feature.payment.webview

import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.strings.R
import kotlin.text.Charsets

private const val COOKIE_HEADER = "Cookie"
private const val USER_AGENT_HEADER = "User-Agent"

@Composable
fun PaymentWebView(
    request: PaymentWebViewRequest,
    onSuccess: () -> Unit,
    onError: (String?) -> Unit,
    onBackPress: () -> Unit,
    modifier: Modifier = Modifier,
    onTitleUpdated: (String) -> Unit = {},
    onLeave: () -> Unit = {},
) {
    // Remembered without keys, so it keeps the onSuccess and onError from the first composition.
    val resultWebViewClient = remember {
        PaymentResultWebViewClient(
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    // Also remembered without keys, so it keeps the first onTitleUpdated. A null title is
    // forwarded as an empty string.
    val chromeClient = remember {
        object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                onTitleUpdated(title.orEmpty())
            }
        }
    }
    val context = LocalContext.current
    // Gives the leave dialog access to the current WebView. onRelease clears it, and after that
    // the dialog's stopLoading call does nothing.
    val holder = remember { WebViewHolder() }

    // Any exception from creating or configuring the WebView becomes a failed result instead of
    // propagating out of composition. The view is rebuilt only when the context or the client
    // changes.
    val webViewResult = remember(context, resultWebViewClient) {
        runCatching {
            WebView(context).apply webView@{
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                webViewClient = resultWebViewClient
                webChromeClient = chromeClient
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowFileAccess = true
                // CookieManager is a process-wide singleton. Third-party cookies are enabled for
                // this WebView only.
                CookieManager.getInstance().apply {
                    setAcceptCookie(true)
                    setAcceptThirdPartyCookies(this@webView, true)
                }
                holder.webView = this
            }
        }
    }

    val webView = webViewResult.getOrNull()
    val loadFailure = webViewResult.exceptionOrNull()

    // Keyed on the failure itself, so onError(null) fires once per distinct failure rather than on
    // every recomposition.
    LaunchedEffect(loadFailure) {
        if (loadFailure != null) onError(null)
    }

    // Any change in url, method, post params or headers produces a new key and a fresh state with
    // hasLoaded false, so the next update reloads. For example, switching from GET to POST on the
    // same URL reloads. A null body and an empty body give the same key.
    val loadState = remember(
        listOf(
            request.url,
            request.method.name,
            request.postParams.orEmpty(),
            request.headers.toString(),
        )
    ) {
        CheckoutLoadState()
    }
    var showLeaveConfirmation by remember { mutableStateOf(false) }

    // When creation failed, nothing is rendered and back presses are not intercepted here.
    if (webView != null) {
        AndroidView(
            factory = { webView },
            modifier = modifier,
            update = { view ->
                if (!loadState.hasLoaded) {
                    // The flag is set before loading, so an update during the load does not start
                    // a second one.
                    loadState.hasLoaded = true
                    loadPayment(view, request)
                }
            },
            onRelease = { view ->
                view.stopLoading()
                holder.webView = null
            },
        )
        // Intercepts every back press while the WebView is on screen.
        BackHandler(enabled = true) {
            showLeaveConfirmation = true
        }
    }

    if (showLeaveConfirmation) {
        // On leave, the steps run in order: close the dialog, call onLeave, stop loading, then
        // call onBackPress.
        PaymentLeaveConfirmationDialog(
            onLeave = {
                showLeaveConfirmation = false
                onLeave()
                holder.webView?.stopLoading()
                onBackPress()
            },
            onContinue = { showLeaveConfirmation = false },
        )
    }
}

@Composable
private fun PaymentLeaveConfirmationDialog(
    onLeave: () -> Unit,
    onContinue: () -> Unit,
) {
    YollaConfirmationDialog(
        title = stringResource(R.string.payment_dialog_title_cancel_payment),
        text = stringResource(R.string.payment_dialog_text_cancel_payment),
        okButtonName = stringResource(R.string.payment_dialog_button_leave),
        cancelButtonName = stringResource(R.string.payment_dialog_button_continue),
        onOkClick = onLeave,
        onDismissRequest = onContinue,
        confirmTestTag = "payment_leave",
    )
}

private fun loadPayment(
    webView: WebView,
    request: PaymentWebViewRequest,
) {
    // Headers are applied first, so the cookie and user agent are already in place for the first
    // request.
    applyPaymentHeaders(webView, request.headers, request.url)
    when (request.method) {
        // The body is postParams encoded as UTF-8 bytes, or empty when null. For a POST, headers
        // take effect only through applyPaymentHeaders.
        PaymentWebMethod.POST -> webView.postUrl(
            request.url,
            request.postParams?.toByteArray(Charsets.UTF_8) ?: ByteArray(0),
        )
        // GET passes the full header map, including any Cookie and User-Agent entries.
        PaymentWebMethod.GET -> webView.loadUrl(
            request.url,
            request.headers,
        )
    }
}

private fun applyPaymentHeaders(
    webView: WebView,
    headers: Map<String, String>,
    url: String,
) {
    val cookieManager = CookieManager.getInstance()
    // Only Cookie and User-Agent are acted on, matched case-insensitively, so "cookie" also
    // matches. All other headers are ignored here. The user agent stays on the WebView's settings
    // for later loads.
    headers.forEach { (key, value) ->
        when {
            key.equals(COOKIE_HEADER, ignoreCase = true) -> cookieManager.setCookie(url, value)
            key.equals(USER_AGENT_HEADER, ignoreCase = true) -> {
                webView.settings.userAgentString = value
            }
        }
    }
}
