package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.runtime.Composable
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.preview.ApplicationPreview
import com.soldetix.android.feature.post.call.ui.model.PostCallStatusUiModel

/**
 * Free call with only a duration and type label. Price and status are null.
 */
@ApplicationPreview
@Composable
private fun PostCallStatusBlockViewPreview() {
    PostCallStatusBlockView(
        header = previewHeader(),
        status = PostCallStatusUiModel(
            duration = TextResource("15 min"),
            price = null,
            typeLabel = TextResource("Free"),
            showPlusBetweenTypeAndPrice = false,
            status = null,
        ),
    )
}

/**
 * Bundle call with duration, type label and price all set and showPlusBetweenTypeAndPrice true.
 */
@ApplicationPreview
@Composable
private fun PostCallStatusBlockViewBundlePreview() {
    PostCallStatusBlockView(
        header = previewHeader(),
        status = PostCallStatusUiModel(
            duration = TextResource("15 min"),
            price = TextResource("$0.5"),
            typeLabel = TextResource("Bundle"),
            showPlusBetweenTypeAndPrice = true,
            status = null,
        ),
    )
}

/**
 * Low-balance case in which every field except status is null or false.
 */
@ApplicationPreview
@Composable
private fun PostCallStatusBlockViewLowBalancePreview() {
    PostCallStatusBlockView(
        header = previewHeader(),
        status = PostCallStatusUiModel(
            duration = null,
            price = null,
            typeLabel = null,
            showPlusBetweenTypeAndPrice = false,
            status = TextResource("Low balance"),
        ),
    )
}
