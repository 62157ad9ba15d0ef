package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.runtime.Composable
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.preview.ApplicationPreview
import com.soldetix.android.feature.post.call.ui.model.PostCallErrorUiModel

/**
 * Error with a reason string supplied next to the message.
 */
@ApplicationPreview
@Composable
private fun PostCallErrorBlockViewPreview() {
    PostCallErrorBlockView(
        model = PostCallErrorUiModel(
            message = TextResource("Failed to establish connection"),
            reason = "SIP 503 Service Unavailable",
        ),
        onCopyReasonClick = {},
    )
}

/**
 * Null reason, so only the message is supplied for this error.
 */
@ApplicationPreview
@Composable
private fun PostCallErrorBlockViewNetworkErrorPreview() {
    PostCallErrorBlockView(
        model = PostCallErrorUiModel(
            message = TextResource("Network error"),
            reason = null,
        ),
        onCopyReasonClick = {},
    )
}
