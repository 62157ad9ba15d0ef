package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

@Composable
fun YollaSeparator(
    color: Color = YollaSurfaceColors.surface0,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first; then width and height are fixed, so background
    // paints only the resulting 1.dp strip.
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color),
    )
}
