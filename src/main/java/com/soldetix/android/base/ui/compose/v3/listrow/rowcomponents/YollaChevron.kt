/*
 * Shows the chevron drawable, tinted with the primary text color, centered in a fixed 24 dp box so
 * it sits the same way in any row.
 */
package com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun YollaChevron(modifier: Modifier = Modifier) {
    // The size is chained after the caller's modifier, so the caller's own placement modifiers
    // apply around the 24 dp box.
    Box(
        modifier = modifier.size(24.dp, 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        // "Open" is the label that accessibility services read for the icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_new),
            contentDescription = "Open",
            tint = YollaTextColors.primary
        )
    }
}

@Preview(name = "Light")
@Composable
private fun Preview() {
    YollaChevron()
}
