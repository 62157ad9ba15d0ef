/*
 * Shows the FAQ screen as a Scaffold with a titled top bar, whose back action calls onBackClick,
 * and a WebView embedded through AndroidView. The WebView is built once in factory and given a
 * client that keeps navigation in place. The fixed FAQ page is loaded in update, which runs after
 * factory has created the view.
 */
package com.soldetix.android.sms.ui.screens.faq

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView

import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.sms.impl.R

@Composable
fun FaqView(onBackClick: () -> Unit) {
    Scaffold(
        topBar = {
            YollaTopBar(title = stringResource(R.string.sms_feature_title_friendly_faq), onBackClick = onBackClick)
        },
        containerColor = YollaSurfaceColors.surface0,
    ) { padding ->
        AndroidView(
            modifier = Modifier.padding(padding),
            factory = { context ->
                WebView(context).apply {
                    // MATCH_PARENT in both directions makes the WebView fill the area left inside
                    // the Scaffold padding.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Without a client, tapped links would be handed to another app; this client's
                    // override returns false, so they load here.
                    webViewClient = CustomWebViewClient()
                }
            },
            update = { webView -> webView.loadUrl("https://company.example/app/faq/android/") }
        )
    }
}
