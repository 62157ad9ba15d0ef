/*
 * Shows only the item's preformatted time string as a single text.
 */
package com.soldetix.android.feature.recents.ui.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.recents.ui.ui.RecentsUIState

/**
 * Uses the body M style in the secondary text color; no other item field is read.
 */
@Composable
fun RecentsItemEndContent(item: RecentsUIState.RecentsUiItem) {
    Text(
        text = item.time,
        style = YollaTextStyles.bodyM(YollaTextColors.secondary),
    )
}
