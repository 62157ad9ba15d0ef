/*
 * Shows a loading placeholder: two empty rounded blocks stacked under 16dp gaps, and a shimmering
 * bar held near the bottom. The Column and the bottom Box are emitted side by side with no shared
 * wrapper, so the caller's layout decides how they sit relative to each other.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.ShimmerEffect
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

@Composable
internal fun AbScreen2Loading() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VerticalSpacer(16.dp)
        // Each block has a fixed height (226dp here, 186dp below) and no content. The rounded
        // corners come from the background shape alone, so no clip is needed.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(226.dp)
                    .background(
                        color = YollaSurfaceColors.surface1,
                        shape = RoundedCornerShape(16.dp),
                    ),
            contentAlignment = Alignment.TopStart,
        ) {
        }
        VerticalSpacer(16.dp)
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(186.dp)
                    .background(
                        color = YollaSurfaceColors.surface1,
                        shape = RoundedCornerShape(16.dp),
                    ),
            contentAlignment = Alignment.TopStart,
        ) {
        }
    }

    // Filling the available size with BottomCenter alignment pins the shimmer to the bottom edge
    // of whatever space the parent gives.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Padding comes before height, so the bar itself is 56dp tall, inset 32dp from the bottom
        // and 16dp at each side. The clip comes last, so it rounds only the inner bar.
        ShimmerEffect(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)
                .padding(horizontal = 16.dp)
                .height(56.dp)
                .clip(RoundedCornerShape(12.dp)),
        )
    }
}

@Preview
@Composable
private fun Prev1() {
    // Wrapping the preview in MainTheme lets the placeholder render under the app theme.
    MainTheme {
        AbScreen2Loading()
    }
}
