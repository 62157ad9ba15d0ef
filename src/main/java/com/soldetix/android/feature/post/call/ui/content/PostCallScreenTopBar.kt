package com.soldetix.android.feature.post.call.ui.content

import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.YollaTopBar

/**
 * Top bar of the post-call screen, loading or ready: no title, and its navigation button closes the
 * screen.
 */
@Composable
internal fun PostCallScreenTopBar(onCloseClick: () -> Unit) {
    YollaTopBar(onBackClick = onCloseClick)
}
