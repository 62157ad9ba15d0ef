/*
 * Shows a placeholder layout for the post-call screen while its content loads: shimmer blocks
 * stand in for a round image, a short title line and two wide cards, with a fixed row of star
 * icons between them. The top bar and the bottom button both receive the same onCloseClick, so the
 * user can close the screen before loading ends. Inside a Box, the button is drawn over the column
 * and aligned to the bottom instead of following the cards.
 */
package com.soldetix.android.feature.post.call.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.ShimmerEffect
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.feature.post.call.R

/**
 * Holds no state; the caller decides what closing means.
 */
@Composable
fun PostCallScreenLoadingContent(
    onCloseClick: () -> Unit
) {
    YollaScaffold(
        containerColor = YollaSurfaceColors.surface1,
        topBar = { PostCallScreenTopBar(onCloseClick) }
    ) {
        // Box stacks its children, so the column and the close button share the same area rather
        // than being laid out one after the other.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxSize()
        ) {
            // The column fills the whole Box, so on a short screen the lower cards can sit under
            // the bottom-aligned button.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The modifier sizes this block to 74dp and clips it to a circle.
                ShimmerEffect(
                    modifier = Modifier
                        .size(74.dp)
                        .clip(CircleShape)
                )
                VerticalSpacer(8.dp)
                ShimmerEffect(
                    modifier = Modifier
                        .size(width = 112.dp, height = 24.dp)
                        .clip(RoundedCornerShape(6.dp))
                )
                VerticalSpacer(32.dp)
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // These stars are plain static icons, not shimmer; with STARS_COUNT of 5 the
                    // row is 5 × 32dp plus 4 × 10dp gaps, 200dp wide.
                    repeat(STARS_COUNT) {
                        Icon(
                            painter = painterResource(R.drawable.ic_star_shape),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = YollaIconColors.secondary
                        )
                    }
                }
                VerticalSpacer(38.dp)
                // This block and the next one are identical: full width, 72dp high, 16dp corners,
                // with an 8dp gap between them.
                ShimmerEffect(
                    modifier = Modifier
                        .height(72.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                )
                VerticalSpacer(8.dp)
                ShimmerEffect(
                    modifier = Modifier
                        .height(72.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                )
            }

            // The 24dp bottom padding keeps the button off the screen's lower edge.
            YollaButtonPrimary(
                text = stringResource(R.string.post_call_feature_close),
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 24.dp)
                        .fillMaxWidth(),
                onClick = onCloseClick
            )
        }
    }
}

/**
 * Renders the content inside MainTheme with a close callback that does nothing.
 */
@Preview
@Composable
private fun PostCallScreenLoadingContentPreview() {
    MainTheme {
        PostCallScreenLoadingContent({})
    }
}

/**
 * Sets the number of star icons drawn in the row.
 */
private const val STARS_COUNT = 5
