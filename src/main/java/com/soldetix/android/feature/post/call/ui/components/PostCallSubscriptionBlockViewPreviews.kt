package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.runtime.Composable
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.post.call.ui.model.PostCallSubscriptionUiModel

/**
 * Discounted offer in which regularPrice and discountText are both set alongside offerPrice.
 */
@ApplicationPreview
@Composable
private fun PostCallSubscriptionBlockViewPreview() {
    PostCallSubscriptionBlockView(
        model = PostCallSubscriptionUiModel(
            id = 0,
            countryName = "Finland",
            regularPrice = "$11.10",
            offerPrice = "$8",
            minutesLabel = TextResource("100 min"),
            discountText = "Save 20%",
            validity = TextResource("30 days"),
            showInAppNotification = false,
            showGreenDiscountBadge = false,
        ),
        onSubscribeClick = {},
    )
}

/**
 * No discount, with regularPrice and discountText both null, leaving offerPrice as the only price.
 */
@ApplicationPreview
@Composable
private fun PostCallSubscriptionBlockViewNigeriaPreview() {
    PostCallSubscriptionBlockView(
        model = PostCallSubscriptionUiModel(
            id = 0,
            countryName = "Nigeria",
            regularPrice = null,
            offerPrice = "$8",
            minutesLabel = TextResource("100 min"),
            discountText = null,
            validity = TextResource("30 days"),
            showInAppNotification = false,
            showGreenDiscountBadge = false,
        ),
        onSubscribeClick = {},
    )
}

/**
 * showInAppNotification is true, and minutesLabel and validity carry remaining-minutes text
 * instead of a plan size and period.
 */
@ApplicationPreview
@Composable
private fun PostCallSubscriptionBlockViewSerbiaPreview() {
    PostCallSubscriptionBlockView(
        model = PostCallSubscriptionUiModel(
            id = 0,
            countryName = "Serbia",
            regularPrice = null,
            offerPrice = "$8",
            minutesLabel = TextResource("Minutes left"),
            discountText = null,
            validity = TextResource("32 min left"),
            showInAppNotification = true,
            showGreenDiscountBadge = false,
        ),
        onSubscribeClick = {},
    )
}

/**
 * Matches the previous case but adds showGreenDiscountBadge true and zero minutes left, covering
 * an exhausted balance.
 */
@ApplicationPreview
@Composable
private fun PostCallSubscriptionBlockViewOmanPreview() {
    PostCallSubscriptionBlockView(
        model = PostCallSubscriptionUiModel(
            id = 0,
            countryName = "Oman",
            regularPrice = null,
            offerPrice = "$8",
            minutesLabel = TextResource("Minutes left"),
            discountText = null,
            validity = TextResource("0 min left"),
            showInAppNotification = true,
            showGreenDiscountBadge = true,
        ),
        onSubscribeClick = {},
    )
}
