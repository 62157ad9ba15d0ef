/*
 * Creates fixed gaps by giving an empty Spacer padding on one side: top for vertical space, start
 * for horizontal space, which mirrors in right-to-left layouts.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun VerticalSpacer(height: Dp) {
    Spacer(modifier = Modifier.padding(top = height))
}

@Composable
fun HorizontalSpacer(width: Dp) {
    Spacer(modifier = Modifier.padding(start = width))
}
