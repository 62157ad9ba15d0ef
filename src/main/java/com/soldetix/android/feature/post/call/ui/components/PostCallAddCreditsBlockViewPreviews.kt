/*
 * Renders PostCallAddCreditsBlockView in the IDE preview with one fixed add-credits model holding
 * three credit products, with the second product marked as selected. Every callback is an empty
 * lambda, so tapping a product or the add button changes nothing here.
 */
package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.runtime.Composable
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsProductUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsUiModel

/**
 * Product "2" is selected, so the $8 option is the one shown as chosen among the three.
 */
@ApplicationPreview
@Composable
private fun PostCallAddCreditsBlockViewPreview() {
    // The minute labels are passed as ready text and are not computed from mobileRate,
    // landlineRate or the selected payload, so editing those numbers leaves the shown labels
    // unchanged.
    PostCallAddCreditsBlockView(
        data = PostCallAddCreditsUiModel(
            title = TextResource("Add credits to make a call"),
            mobileLabel = TextResource("Mobile"),
            mobileBadge = TextResource("from $0.15/min"),
            landlineLabel = TextResource("Landline"),
            landlineBadge = TextResource("from $0.119/min"),
            products = listOf(
                PostCallAddCreditsProductUiModel(id = "1", title = "$4", payload = 4.0),
                PostCallAddCreditsProductUiModel(id = "2", title = "$8", payload = 8.0),
                PostCallAddCreditsProductUiModel(id = "3", title = "$16", payload = 16.0),
            ),
            addCreditTitle = TextResource("Add credits"),
            mobileRate = 0.15,
            landlineRate = 0.119,
        ),
        selectedProductId = "2",
        mobileMinutesLabel = TextResource("53 min"),
        landlineMinutesLabel = TextResource("62 min"),
        onProductClick = {},
        onAddCreditsClick = {},
    )
}
