/*
 * Shows "$28.48 billed every 6 months" in regular gray600 body style, and 28.48 divided by 6 is
 * about 4.75, matching the "US$4.75" sample.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.gray600Color
import com.soldetix.android.base.ui.compose.YollaTextStyles

@Composable
private fun androidx.compose.foundation.layout.RowScope.ComposableSingletonsYollaListRowV2Kt28() {
    androidx.compose.material3.Text(
        text = "$28.48 billed every 6 months",
        style = YollaTextStyles.bodyRegular(gray600Color)
    )
}
