package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.runtime.Composable
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.post.call.ui.model.PostCallStatusUiModel

/**
 * Free plan with only a primary balance. Secondary balance and low-balance text are null.
 */
@ApplicationPreview
@Composable
private fun PostCallStatusBlockViewPreview() {
    PostCallStatusBlockView(
        header = previewHeader(),
        data = PostCallStatusUiModel(
            primaryBalanceText = TextResource("15 min"),
            secondaryBalanceText = null,
            planBadgeText = TextResource("Free"),
            showSubscriptionBadge = false,
            lowBalanceText = null,
        ),
    )
}

/**
 * Bundle plan with both balances set and showSubscriptionBadge true.
 */
@ApplicationPreview
@Composable
private fun PostCallStatusBlockViewBundlePreview() {
    PostCallStatusBlockView(
        header = previewHeader(),
        data = PostCallStatusUiModel(
            primaryBalanceText = TextResource("15 min"),
            secondaryBalanceText = TextResource("$0.5"),
            planBadgeText = TextResource("Bundle"),
            showSubscriptionBadge = true,
            lowBalanceText = null,
        ),
    )
}

/**
 * Low-balance case in which every field except lowBalanceText is null or false.
 */
@ApplicationPreview
@Composable
private fun PostCallStatusBlockViewLowBalancePreview() {
    PostCallStatusBlockView(
        header = previewHeader(),
        data = PostCallStatusUiModel(
            primaryBalanceText = null,
            secondaryBalanceText = null,
            planBadgeText = null,
            showSubscriptionBadge = false,
            lowBalanceText = TextResource("Low balance"),
        ),
    )
}
