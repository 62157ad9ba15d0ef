/*
 * Draws a fixed loading placeholder for the top-up history screen, with no parameters or state: a
 * column filling the available space holds a 16 dp gap, a full-width 118 dp rounded block in the
 * surface1 color, a 24 dp gap, and then an empty shape container.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

/**
 * TopUp history loading view shimmer.
 */
@Composable
fun TopUpHistoryLoadingView() {
    // Top arrangement with start alignment stacks the children from the top-left rather than
    // centering them.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(16.dp)

        // The block takes the column's full width, and its 16 dp RoundedCornerShape clips only the
        // background color, not the layout bounds.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(118.dp)
                .background(
                    color = YollaSurfaceColors.surface1,
                    shape = RoundedCornerShape(16.dp)
                )
        )

        VerticalSpacer(24.dp)

        // List shim effect
        YollaShapeContainer {
            //TODO: here should be shim effect
        }
    }
}

/**
 * The preview wraps the view in MainTheme so it renders under the app theme.
 */
@Preview
@Composable
private fun Prev1() = MainTheme {
    TopUpHistoryLoadingView()
}
