/*
 * Builds one loading row for a lazy list: a YollaListRow clipped to 10dp rounded corners, whose
 * leading slot holds the circle-and-bar placeholder from TopUpSelectLoadingViewRowContent.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow

@Composable
internal fun LazyItemScope.TopUpSelectLoadingViewItem() {
    YollaListRow(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp)),
        leading = {
            TopUpSelectLoadingViewRowContent()
        }
    )
}
