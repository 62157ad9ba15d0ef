/*
 * Shows a lazy vertical list holding the receiver card and then an empty spacer whose height the
 * caller supplies. The list has 16.dp of content padding at its top and bottom.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme

@Composable
fun AbScreen3Content(buttonHeight: Dp) {
    // The spacer sits inside the content padding, so the scroll extent is the card, plus
    // buttonHeight, plus 32.dp of padding in total.
    LazyColumn(
        contentPadding = PaddingValues(
            vertical = 16.dp
        )
    ) {
        item { AbScreen3ReceiverCard() }
        // Leaves room at the end of the list for the floating button
        item { Box(modifier = Modifier.height(buttonHeight)) }
    }
}

@Preview
@Composable
private fun Prev1() {
    MainTheme {
        // Uses a fixed height because no button is measured in this preview.
        AbScreen3Content(
            buttonHeight = 42.dp
        )
    }
}
