/*
 * Draws a skeleton placeholder for the first A/B entry screen while its data loads, using only
 * fixed sizes and no inputs or state. A column stacks a plain rounded header block above a card of
 * shimmering list rows. A separate box then draws a wide shimmer bar pinned to the bottom center.
 * The box is emitted beside the column rather than inside it, so whether the bar overlays the list
 * depends on the layout the caller places this in.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.ShimmerEffect
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

/**
 * Number of placeholder rows in the list card; each row is 72dp tall (a 36dp circle plus 18dp
 * padding above and below), so 4 rows give a 288dp card.
 */
private const val SHIMMER_COUNT = 4

@Composable
fun AbScreen1Loading() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VerticalSpacer(height = 16.dp)
        // Empty placeholder block shown while the header content loads
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(226.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(YollaSurfaceColors.surface1),
        ) {
        }
        VerticalSpacer(height = 16.dp)
        // The card clips before it paints its background and pads only horizontally, so the rows'
        // own vertical padding sets the spacing between them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(YollaSurfaceColors.surface1)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            repeat(SHIMMER_COUNT) {
                // Fixed parts take 36 + 12 + 112 + 46 = 206dp of width, and the weighted spacer
                // absorbs the rest.
                Row(
                    modifier = Modifier
                        .padding(vertical = 18.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ShimmerEffect(
                        modifier = Modifier
                            .size(size = 36.dp)
                            .clip(CircleShape),
                    )
                    HorizontalSpacer(width = 12.dp)
                    ShimmerEffect(
                        modifier = Modifier
                            .size(width = 112.dp, height = 24.dp)
                            .clip(RoundedCornerShape(6.dp)),
                    )
                    // Takes the leftover width so the short trailing shimmer sits at the row's
                    // right end, like a value column.
                    Spacer(modifier = Modifier.weight(1f))
                    ShimmerEffect(
                        modifier = Modifier
                            .size(width = 46.dp, height = 24.dp)
                            .clip(RoundedCornerShape(6.dp)),
                    )
                }
            }
        }
    }
    // Fills the whole area so BottomCenter alignment can pin the bar to the bottom edge regardless
    // of the column's height.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The bottom padding keeps the 56dp bar 32dp clear of the bottom edge.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)
                .height(56.dp)
                .clip(RoundedCornerShape(12.dp)),
        )
    }
}

/**
 * Renders the loading layout inside the app theme for the IDE preview only.
 */
@Preview(showBackground = true)
@Composable
private fun Prev1() {
    MainTheme(content = `ComposableSingletons$AbScreen1LoadingKt`.lambda_1)
}
