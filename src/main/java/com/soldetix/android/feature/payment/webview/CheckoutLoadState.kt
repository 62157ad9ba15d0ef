package com.soldetix.android.feature.payment.webview

internal class CheckoutLoadState {

    /** Prevents reloading checkout on every recomposition of [AndroidView.update]. */
    var hasLoaded: Boolean = false
}
