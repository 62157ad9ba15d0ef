package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.runtime.Composable
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.post.call.ui.model.PostCallErrorUiModel

/**
 * Error with a detail string supplied next to the title.
 */
@ApplicationPreview
@Composable
private fun PostCallErrorBlockViewPreview() {
    PostCallErrorBlockView(
        data = PostCallErrorUiModel(
            title = TextResource("Failed to establish connection"),
            detail = "SIP 503 Service Unavailable",
        ),
        onCloseErrorClick = {},
    )
}

/**
 * Null detail, so only the title is supplied for this error.
 */
@ApplicationPreview
@Composable
private fun PostCallErrorBlockViewNetworkErrorPreview() {
    PostCallErrorBlockView(
        data = PostCallErrorUiModel(
            title = TextResource("Network error"),
            detail = null,
        ),
        onCloseErrorClick = {},
    )
}
