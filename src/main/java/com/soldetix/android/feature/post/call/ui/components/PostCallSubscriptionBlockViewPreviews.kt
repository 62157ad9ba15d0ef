package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.runtime.Composable
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.preview.ApplicationPreview
import com.soldetix.android.feature.post.call.ui.model.PostCallSubscriptionUiModel

/**
 * Discounted offer in which discount (the old price) and badge are both set alongside price.
 */
@ApplicationPreview
@Composable
private fun PostCallSubscriptionBlockViewPreview() {
    PostCallSubscriptionBlockView(
        model = PostCallSubscriptionUiModel(
            countryFlagUrl = null,
            name = "Finland",
            discount = "$11.10",
            price = "$8",
            product = TextResource("100 min"),
            badge = "Save 20%",
            productDetails = TextResource("30 days"),
            active = false,
            spent = false,
        ),
        onSubscribeClick = {},
    )
}

/**
 * No discount, with discount and badge both null, leaving price as the only price.
 */
@ApplicationPreview
@Composable
private fun PostCallSubscriptionBlockViewNigeriaPreview() {
    PostCallSubscriptionBlockView(
        model = PostCallSubscriptionUiModel(
            countryFlagUrl = null,
            name = "Nigeria",
            discount = null,
            price = "$8",
            product = TextResource("100 min"),
            badge = null,
            productDetails = TextResource("30 days"),
            active = false,
            spent = false,
        ),
        onSubscribeClick = {},
    )
}

/**
 * active is true, and product and productDetails carry remaining-minutes text
 * instead of a plan size and period.
 */
@ApplicationPreview
@Composable
private fun PostCallSubscriptionBlockViewSerbiaPreview() {
    PostCallSubscriptionBlockView(
        model = PostCallSubscriptionUiModel(
            countryFlagUrl = null,
            name = "Serbia",
            discount = null,
            price = "$8",
            product = TextResource("Minutes left"),
            badge = null,
            productDetails = TextResource("32 min left"),
            active = true,
            spent = false,
        ),
        onSubscribeClick = {},
    )
}

/**
 * Matches the previous case but adds spent true and zero minutes left, covering
 * an exhausted balance.
 */
@ApplicationPreview
@Composable
private fun PostCallSubscriptionBlockViewOmanPreview() {
    PostCallSubscriptionBlockView(
        model = PostCallSubscriptionUiModel(
            countryFlagUrl = null,
            name = "Oman",
            discount = null,
            price = "$8",
            product = TextResource("Minutes left"),
            badge = null,
            productDetails = TextResource("0 min left"),
            active = true,
            spent = true,
        ),
        onSubscribeClick = {},
    )
}
