/*
 * Shows PostCallFeedbackBlockView in two previews that share the same five-step rating scale and
 * the same four reasons and differ only in selection state. One has the top rating with no reasons
 * picked; the other has a low rating with two reasons picked. The callbacks are no-ops, so each
 * preview stays in the state it was given.
 */
package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.runtime.Composable
import com.soldetix.android.feature.post.call.ui.model.PostCallFeedbackReasonUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallFeedbackUiModel

/**
 * Top rating with an empty selectedReasonIds set, covering the state where no reason has been
 * chosen.
 */
@ApplicationPreview
@Composable
private fun PostCallFeedbackBlockViewPreview() {
    // onFeedbackReasonClick receives two arguments, and both are ignored in this preview.
    PostCallFeedbackBlockView(
        data = PostCallFeedbackUiModel(
            maxRating = 5,
            reasons = listOf(
                PostCallFeedbackReasonUiModel(id = "1", title = "Echo"),
                PostCallFeedbackReasonUiModel(id = "2", title = "Expensive"),
                PostCallFeedbackReasonUiModel(id = "3", title = "Interruptions"),
                PostCallFeedbackReasonUiModel(id = "4", title = "Poor quality"),
            ),
        ),
        selectedRating = 5,
        selectedReasonIds = emptySet(),
        onRatingClick = {},
        onFeedbackReasonClick = { _, _ -> },
    )
}

/**
 * Rating 2 with two reasons picked.
 */
@ApplicationPreview
@Composable
private fun PostCallFeedbackBlockViewSelectedPreview() {
    // The ids in selectedReasonIds refer to entries in the reasons list, here Echo and
    // Interruptions.
    PostCallFeedbackBlockView(
        data = PostCallFeedbackUiModel(
            maxRating = 5,
            reasons = listOf(
                PostCallFeedbackReasonUiModel(id = "1", title = "Echo"),
                PostCallFeedbackReasonUiModel(id = "2", title = "Expensive"),
                PostCallFeedbackReasonUiModel(id = "3", title = "Interruptions"),
                PostCallFeedbackReasonUiModel(id = "4", title = "Poor quality"),
            ),
        ),
        selectedRating = 2,
        selectedReasonIds = setOf("1", "3"),
        onRatingClick = {},
        onFeedbackReasonClick = { _, _ -> },
    )
}
