/*
 * Shows a fixed 16-word string of repeated "long" and "text" in regular gray800 subtitle style,
 * and Text's defaults wrap it over as many lines as it needs.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.gray800Color
import com.soldetix.android.base.ui.compose.YollaTextStyles

@Composable
private fun androidx.compose.foundation.layout.RowScope.ComposableSingletonsYollaListRowV2Kt3() {
    androidx.compose.material3.Text(
        text = "Long long long long long long long long long long text text text text text text",
        style = YollaTextStyles.subtitleRegular(gray800Color)
    )
}
