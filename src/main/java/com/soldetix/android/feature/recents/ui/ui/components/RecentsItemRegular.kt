/*
 * Renders one recents entry as a YollaListRow: a 40dp avatar built from the item's avatar URI and
 * text, a column with the one-line name above RecentsItemSubtitle, and RecentsItemEndContent at
 * the trailing end. The caller supplies the context menu items and a click callback that receives
 * this same item, so one lambda can serve every row in a list.
 */
package com.soldetix.android.feature.recents.ui.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.preview.YollaPreview
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaContextMenuItem
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatarByContactInfo
import com.soldetix.android.feature.recents.ui.ui.RecentsUIState

@Composable
internal fun RecentsItemRegular(
    item: RecentsUIState.RecentsUiItem,
    modifier: Modifier = Modifier,
    contextMenuItems: List<YollaContextMenuItem>,
    onClick: (item: RecentsUIState.RecentsUiItem) -> Unit,
) {
    // Missed incoming calls are highlighted with the error color
    val nameTextColor = when {
        // Only the incoming-and-unsuccessful pair selects error; an incoming successful call, or
        // any outgoing call even when unsuccessful, falls through to primary.
        item.isIncoming && !item.isSuccessful -> YollaTextColors.error
        else -> YollaTextColors.primary
    }
    YollaListRow(
        modifier = modifier.fillMaxWidth(),
        onClick = { onClick(item) },
        leading = {
            YollaAvatarByContactInfo(
                imageUri = item.avatar,
                text = item.avatarText,
                size = 40.dp,
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The name is held to one line and cut with an ellipsis, so a long name cannot
                // make the row taller.
                Text(
                    text = item.name,
                    style = YollaTextStyles.headlineMAccent(color = nameTextColor),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                VerticalSpacer(4.dp)
                // The subtitle gets the whole item rather than selected fields and builds its own
                // text from it.
                RecentsItemSubtitle(item = item)
            }
        },
        trailing = { RecentsItemEndContent(item = item) },
        contextMenuItems = contextMenuItems,
    )
}

@YollaPreview
@Composable
private fun Preview() {
    MainTheme {

    }
}
