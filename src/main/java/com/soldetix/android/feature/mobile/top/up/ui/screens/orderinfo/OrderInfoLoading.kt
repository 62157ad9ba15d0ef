/*
 * Draws a shimmer skeleton of the order info screen inside the shared top-up frame while its
 * content loads. A pill-shaped block comes first. A rounded card with two rows split by one
 * divider follows, then a row after a fixed gap, and a last row pushed down by a weighted spacer.
 * Every row comes from the private helper, which puts a short block at the start and a wider one
 * at the end.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.orderinfo

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.ShimmerEffect
import com.soldetix.android.base.ui.compose.YollaTheme
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpScreen
import com.soldetix.android.strings.R

@Composable
internal fun OrderInfoLoading() {
    BaseTopUpScreen(
        title = stringResource(R.string.mobile_top_up_send_mobile_top_up),
        onBackClick = null,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp, horizontal = 20.dp)
                    .align(Alignment.TopCenter),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                Box(
                    modifier = Modifier
                )
                {
                    // A 100 dp corner radius on a 100 dp tall block rounds both ends fully, giving
                    // a pill shape.
                    ShimmerEffect(
                        modifier = Modifier
                            .size(width = 320.dp, height = 100.dp)
                            .clip(RoundedCornerShape(100.dp))
                    )
                }
                // Clipping and the background use the same 14 dp shape, so the card and its rows
                // share rounded corners.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(
                            YollaTheme.colorScheme.backgroundSecondary,
                            shape = RoundedCornerShape(14.dp)
                        )
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // The divider is drawn only after index 0, so with two rows it sits
                        // between them and never below the last.
                        repeat(2) { index ->
                            OrderInfoLoadingRow()
                            if (index == 0) {
                                Divider(
                                    color = YollaTheme.colorScheme.backgroundTertiary,
                                    thickness = (0.5).dp,
                                )
                            }
                        }
                    }
                }

                // This gap adds to the column's 20 dp spacing, so the separate row sits 56 dp
                // below the card (20 + 16 + 20).
                Spacer(Modifier.height(16.dp))

                OrderInfoLoadingRow()

                // The weighted spacer takes the height left over in the column, pushing the final
                // placeholder row to the bottom of that space.
                Spacer(Modifier.weight(1f))

                OrderInfoLoadingRow()
            }
        }
    )
}

@Composable
private fun OrderInfoLoadingRow() {
    Row(
        modifier = Modifier
            .height(36.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ShimmerEffect(
            modifier = Modifier
                .size(width = 88.dp, height = 22.dp)
                .clip(RoundedCornerShape(10.dp))
        )

        // Takes all free width, so the 88 dp block stays at the start and the 138 dp block at the
        // end.
        Spacer(Modifier.weight(1f))
        ShimmerEffect(
            modifier = Modifier
                .size(width = 138.dp, height = 22.dp)
                .clip(RoundedCornerShape(10.dp))
        )
    }
}

/**
 * The second preview adds night mode to the normal UI type, so the placeholders render with dark
 * colors.
 */
@Preview
@Preview(name = "dark", uiMode = UI_MODE_NIGHT_YES + UI_MODE_TYPE_NORMAL)
@Composable
private fun Prev1() {
    MainTheme {
        OrderInfoLoading()
    }
}
