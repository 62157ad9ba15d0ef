/*
 * Renders one recents entry for the embedded screen as a list row. The leading side shows the
 * contact name above a status line. The status line holds a call icon, an optional alias badge and
 * a status text. The trailing side is handed to RecentsItemEndContent. Text colors depend on
 * whether the call was incoming and not successful. A tap passes the same item back through
 * onClick, and the context menu items go straight to YollaListRow.
 */
package com.soldetix.android.feature.recents.ui.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaContextMenuItem
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.feature.recents.ui.R
import com.soldetix.android.feature.recents.ui.ui.RecentsUIState

@Composable
fun RecentsItemForEmbeddedScreen(
    item: RecentsUIState.RecentsUiItem,
    modifier: Modifier = Modifier,
    contextMenuItems: List<YollaContextMenuItem>,
    onClick: (RecentsUIState.RecentsUiItem) -> Unit,
) {
    // Only an incoming call that wasn't successful uses the error color. For example,
    // isIncoming=true with isSuccessful=false gives error, while isIncoming=false with
    // isSuccessful=false keeps primary.
    val nameColor = if (item.isIncoming && !item.isSuccessful) {
        YollaTextColors.error
    } else {
        YollaTextColors.primary
    }

    // Uses the same condition as nameColor, so the name and the status switch to the error color
    // together; otherwise the status uses secondary.
    val statusColor = if (item.isIncoming && !item.isSuccessful) {
        YollaTextColors.error
    } else {
        YollaTextColors.secondary
    }
    // Read once here because textStatus must be turned into a string with a Context inside the
    // row.
    val context = LocalContext.current
    YollaListRow(
        modifier = modifier.fillMaxWidth(),
        leading = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Kept to one unwrapped line with an ellipsis, so a long name stays on a single
                // line.
                Text(
                    text = item.name,
                    style = YollaTextStyles.headlineMAccent(nameColor),
                    overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1,
                )
                VerticalSpacer(4.dp)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon and its tint are each chosen from the item by their resolver
                    // functions. It is decorative, so it has no content description.
                    Image(
                        painter = painterResource(resolveCallIconRes(item)),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        colorFilter = ColorFilter.tint(resolveCallIconTint(item))
                    )
                    if (item.isAlias) {
                        // This spacer sits inside the branch, so the extra 6dp gap appears only
                        // when the alias badge is shown.
                        HorizontalSpacer(6.dp)
                        Image(
                            painter = painterResource(R.drawable.is_alias),
                            contentDescription = null,
                        )
                    }
                    HorizontalSpacer(6.dp)
                    // Also limited to one line with an ellipsis, so the status line keeps a fixed
                    // height.
                    Text(
                        text = item.textStatus.toString(context),
                        style = YollaTextStyles.bodyM(statusColor),
                        overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1,
                    )
                }
            }
        },
        trailing = {
            RecentsItemEndContent(item)
        },
        onClick = { onClick(item) },
        contextMenuItems = contextMenuItems,
    )
}

@Preview
@Composable
private fun Preview() {
    MainTheme {}
}
