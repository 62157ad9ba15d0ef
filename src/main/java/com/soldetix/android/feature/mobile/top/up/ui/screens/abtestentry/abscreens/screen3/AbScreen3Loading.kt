/*
 * Draws a loading placeholder: a 16dp gap and a rounded 226dp block at the top, and a 56dp shimmer
 * bar pinned to the bottom, plus a themed preview.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen3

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

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.ShimmerEffect
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

/**
 * The Column and the Box are emitted as sibling children with no wrapper, so the caller's layout
 * decides their arrangement; inside a Box parent they overlap.
 */
@Composable
fun AbScreen3Loading() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        VerticalSpacer(16.dp)

        // Placeholder block shown while content loads
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(226.dp)
                .background(
                    color = YollaSurfaceColors.surface1,
                    shape = RoundedCornerShape(16.dp)
                )
        )
    }

    // fillMaxSize takes all the space the parent allows, and BottomCenter moves the bar to that
    // area's bottom edge.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Paddings come first, so the 56dp height and the 12dp clip apply to the inset bar,
        // leaving 32dp below it and 16dp on each side.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)
                .padding(horizontal = 16.dp)
                .height(56.dp)
                .clip(RoundedCornerShape(12.dp))
            ,
        )
    }
}

@Composable
@Preview
private fun Prev1() {
    // MainTheme wraps the preview so the screen renders inside the app theme.
    MainTheme {
        AbScreen3Loading()
    }
}
