package com.soldetix.android.feature.post.call.ui.componentsv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsProductUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsUiModel

// Sample content showing the add-credits card on the surface background.
internal val addCreditsCardPreviewContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(YollaSurfaceColors.surface0)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The rate fields repeat the figures in the rate labels (0.40 and 0.119), so change both
        // together to keep the sample consistent. Each product's amount matches its price label:
        // 4, 8 and 16. The backslash before each dollar sign keeps it a literal character rather
        // than the start of a string template.
        AddCreditsCard(
            uiModel = PostCallAddCreditsUiModel(title = TextResource("Add credits to make a call"), mobileRateLabel = TextResource("Mobile"), mobileRateValue = TextResource("from \$0.40/min"), landlineRateLabel = TextResource("Landline"), landlineRateValue = TextResource("from \$0.119/min"), products = listOf(PostCallAddCreditsProductUiModel(id = "1", priceLabel = "\$4", amount = 4.0), PostCallAddCreditsProductUiModel(id = "2", priceLabel = "\$8", amount = 8.0), PostCallAddCreditsProductUiModel(id = "3", priceLabel = "\$16", amount = 16.0)), buttonLabel = TextResource("Add credits"), rateMobilePerMinUsd = 0.4, rateLandlinePerMinUsd = 0.119),
            onTopUpClick = {}
        )
    }
}
