/*
 * Draws a static loading skeleton of grey shapes on a surface-coloured, full-width column: a large
 * circle, a text line, a row of three smaller circles each with a short text line, and a
 * full-width block. It takes no data and holds no state, so it can be shown at any time while real
 * content is unavailable; the preview renders it inside the app theme.
 */
package com.soldetix.android.feature.contact.quick.actions.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaBlockPlaceholder
import com.soldetix.android.base.ui.compose.components.YollaRoundPlaceholder
import com.soldetix.android.base.ui.compose.components.YollaSmallTextPlaceholder
import com.soldetix.android.base.ui.compose.components.YollaTextPlaceholder
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

/**
 * Sets how many circle-and-label slots the row builds; Arrangement.SpaceEvenly divides the row's
 * width evenly across however many there are.
 */
private const val BUTTONS_COUNT = 3

@Composable
internal fun QuickActionsPlaceholder(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so any padding it adds places the background
    // inside that padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(YollaSurfaceColors.surface0),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Avatar
        YollaRoundPlaceholder(size = 54.dp)
        VerticalSpacer(8.dp)
        // Name
        YollaTextPlaceholder()
        VerticalSpacer(20.dp)
        Row(
            modifier = Modifier
                .padding(31.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Each slot is identical, with a 52.dp circle over a small text placeholder.
            repeat(BUTTONS_COUNT) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    YollaRoundPlaceholder(size = 52.dp)
                    VerticalSpacer(8.dp)
                    YollaSmallTextPlaceholder()
                }
            }
        }
        VerticalSpacer(32.dp)
        YollaBlockPlaceholder(modifier = Modifier.fillMaxWidth())
    }
}

@Preview
@Composable
private fun Preview() {
    // Wrapping in MainTheme lets the preview resolve the theme values the placeholders may read.
    MainTheme {
        QuickActionsPlaceholder()
    }
}
