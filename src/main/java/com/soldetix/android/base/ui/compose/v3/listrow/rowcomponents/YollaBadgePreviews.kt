/*
 * Shows two badge labels, a short phrase and a percentage, each in its own 100×100 dp preview with
 * a background.
 */
package com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, widthDp = 100, heightDp = 100)
@Composable
fun badgePreview1() {
    YollaBadge("Best \u0421hoice")
}

@Preview(showBackground = true, widthDp = 100, heightDp = 100)
@Composable
fun badgePreview2() {
    YollaBadge("Save 44%")
}
