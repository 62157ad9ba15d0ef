/*
 * Draws the provider selection screen's placeholder while providers load. The base top-up screen,
 * titled with the choose-operator string, holds a column of SHIMMER_COUNT placeholder rows. Each
 * row reuses the shared list row layout, with shimmer and a rounded 24dp-high row as its leading
 * content. Two previews show a single row and the whole loading screen, each wrapped in MainTheme.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.providerselect

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.ShimmerEffect
import com.soldetix.android.base.ui.compose.v3.theme.YollaTypographyV3
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpScreen

@Composable
fun ProviderSelectLoading() {
    BaseTopUpScreen(stringResource(R.string.mobile_top_up_choose_operator), null) {
        Column {
            // With SHIMMER_COUNT at 5, this draws five identical placeholder rows.
            repeat(times = SHIMMER_COUNT) {
                ProviderItemShimmer()
            }
        }
    }
}

@Composable
private fun ProviderItemShimmer() {
    YollaListRow(
        leading = {
            ShimmerEffect(
                modifier = Modifier
                    .size(0.dp, 0.dp)
                    .clip(RoundedCornerShape(50.dp))
            )
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(50.dp))
                    .fillMaxWidth()
                    .height(24.dp)
            ) {
                // The fixed dash text carries no data; it only gives the bar content styled as
                // TextMdSemibold.
                Text(
                    text = "--------------",
                    style = YollaTypographyV3.TextMdSemibold
                )
            }
        },
    )
}

/**
 * Number of placeholder rows drawn by ProviderSelectLoading.
 */
private const val SHIMMER_COUNT = 5

@Preview(showBackground = true)
@Composable
private fun ProviderItemShimmerPreview() {
    MainTheme { ProviderItemShimmer() }
}

@Preview(showBackground = true)
@Composable
private fun ProviderSelectLoadingPreview() {
    MainTheme { ProviderSelectLoading() }
}
