/*
 * Shows a fixed-size right-pointing chevron icon that marks a list row as opening something. The
 * caller can add to the modifier, but the 24dp size is always applied.
 */
package com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.gray400

@Composable
fun YollaChevron(
    modifier: Modifier = Modifier
) {
    // The icon is centered in a 24dp box, whatever the size of the drawable.
    Box(
        modifier = modifier
            .size(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The tint replaces the drawable's own colors, and the description is what accessibility
        // services read.
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right_rounded),
            contentDescription = "Open",
            tint = MaterialTheme.colorScheme.gray400
        )
    }
}

@Preview
@Composable
private fun Preview() {
    YollaChevron()
}
