/*
 * Previews PostCallMobileTopUpBlockView for one operator and phone number, with three credit
 * amounts, a single bundle and banner set to null. The credit, bundle and more-offers callbacks
 * are all empty, so the preview is static.
 */
package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.runtime.Composable
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpBundleUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpCreditUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpUiModel

/**
 * Only the first credit carries a badge and the other two pass null, so both badge states appear
 * side by side.
 */
@ApplicationPreview
@Composable
private fun PostCallMobileTopUpBlockViewPreview() {
    // The bundle's validity is a TextResource, while its other text fields and those of the
    // credits are plain String values.
    PostCallMobileTopUpBlockView(
        data = PostCallMobileTopUpUiModel(
            operatorName = "AT&T",
            banner = null,
            phoneNumber = "+1 234 567890",
            credits = listOf(
                PostCallMobileTopUpCreditUiModel(id = "1", currencyAmount = "$10", title = "$10", badge = "Most popular"),
                PostCallMobileTopUpCreditUiModel(id = "2", currencyAmount = "$20", title = "$20", badge = null),
                PostCallMobileTopUpCreditUiModel(id = "3", currencyAmount = "$30", title = "$30", badge = null),
            ),
            bundles = listOf(
                PostCallMobileTopUpBundleUiModel(
                    id = "1",
                    title = "26 GB + 150 min",
                    price = "$14",
                    validity = TextResource("30 days"),
                    label = "Best choice",
                    subtitle = "Local data: 2.5 GB.",
                ),
            ),
        ),
        onCreditClick = {},
        onBundleClick = {},
        onMoreOffersClick = {},
    )
}
