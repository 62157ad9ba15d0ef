package com.soldetix.android.feature.post.call.ui.content

import androidx.compose.runtime.Composable

// Sample content showing the loading state with a no-op retry action.
internal val postCallScreenLoadingPreviewContent: @Composable () -> Unit = {
    PostCallScreenLoadingContent(onRetry = {})
}
