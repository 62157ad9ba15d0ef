/*
 * Draws a static skeleton of the selection screen inside one LazyColumn: a search-field block, a
 * tab-bar block, then five product rows, each with a logo, two text lines and an amount. Gaps come
 * from empty padded Boxes, and every placeholder shape is a ShimmerEffect sized by its modifier.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.AppTheme
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.ShimmerEffect

/**
 * Loading view for TopUpSelectScreen.
 * Displays shimmer placeholders matching the product card layout.
 */
@Composable
fun TopUpSelectLoadingView() {
    // Vertical padding of 16.dp insets the first and last items. Each item applies its own
    // horizontal 16.dp.
    LazyColumn(
        contentPadding = PaddingValues(vertical = 16.dp)
    ) {
        // Search input placeholder
        item {
            // Padding comes before fillMaxWidth and background, so the 16.dp side gaps stay
            // outside the painted white area.
            ShimmerEffect(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(AppTheme.colors.pureColors.white)
            )
        }

        // Spacer
        item {
            // An empty Box with only top padding measures 16.dp tall and zero wide, so it serves
            // as a vertical gap item.
            Box(modifier = Modifier.padding(top = 16.dp))
        }

        // Tabs placeholder
        item {
            ShimmerEffect(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(AppTheme.colors.pureColors.white)
            )
        }

        // Spacer
        item {
            Box(modifier = Modifier.padding(top = 16.dp))
        }

        // Loading products placeholders
        items(5) {
            // Padding is 4.dp outside the white background and 16.dp inside it, so rows look like
            // separate cards with inner margins and 4 + 4 = 8.dp between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .background(AppTheme.colors.pureColors.white)
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Provider logo placeholder
                ShimmerEffect(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(AppTheme.shapes.buttonLarge)
                        .background(AppTheme.colors.pureColors.white)
                )

                // This Box is zero-height, and its start padding makes a 12.dp horizontal gap
                // between the logo and the text column.
                Box(modifier = Modifier.padding(start = 12.dp))

                // weight(1f) gives this column the width left after the 48.dp logo, the two 12.dp
                // gaps and the 60.dp amount. The fillMaxWidth(0.7f) and (0.5f) below are therefore
                // fractions of that remainder, not of the whole row.
                Column(modifier = Modifier.weight(1f)) {
                    // Provider + Service name placeholder
                    ShimmerEffect(
                        modifier = Modifier
                            .fillMaxWidth(0.7f)
                            .height(16.dp)
                            .background(AppTheme.colors.pureColors.white)
                    )

                    Box(modifier = Modifier.padding(top = 4.dp))

                    // Description placeholder
                    ShimmerEffect(
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .height(14.dp)
                            .background(AppTheme.colors.pureColors.white)
                    )
                }

                // This gap matches the one on the logo side.
                Box(modifier = Modifier.padding(start = 12.dp))

                // Amount placeholder
                ShimmerEffect(
                    modifier = Modifier
                        .width(60.dp)
                        .height(16.dp)
                        .background(AppTheme.colors.pureColors.white)
                )
            }
        }
    }
}

/**
 * showBackground affects only the IDE preview rendering.
 */
@Preview(showBackground = true)
@Composable
private fun TopUpSelectLoadingPreview() {
    MainTheme {
        TopUpSelectLoadingView()
    }
}
