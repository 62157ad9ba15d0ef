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
        // together to keep the sample consistent. Each product's amount matches its title:
        // 4, 8 and 16. The backslash before each dollar sign keeps it a literal character rather
        // than the start of a string template.
        AddCreditsCard(
            model = PostCallAddCreditsUiModel(title = TextResource("Add credits to make a call"), mobileLabel = TextResource("Mobile"), mobileFromPrice = TextResource("from \$0.40/min"), landlineLabel = TextResource("Landline"), landlineFromPrice = TextResource("from \$0.119/min"), products = listOf(PostCallAddCreditsProductUiModel(id = "1", title = "\$4", amount = 4.0), PostCallAddCreditsProductUiModel(id = "2", title = "\$8", amount = 8.0), PostCallAddCreditsProductUiModel(id = "3", title = "\$16", amount = 16.0)), addCreditsButton = TextResource("Add credits"), mobileMinRate = 0.4, landlineMinRate = 0.119),
            onProductClick = {}
        )
    }
}
