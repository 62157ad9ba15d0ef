/*
 * Renders one entry of the recent top-up history as a fixed-height list row. The leading side
 * holds an avatar with the contact's name and phone, and the trailing side holds the amount and a
 * coloured status label. The name is turned into a string once from the current context and shared
 * by the avatar fallback and the title. Tapping the row hands the whole model back to the caller,
 * and a preview shows a success row with no avatar data.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.history.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatar
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpHistoryItemStatus
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpHistoryUiItem
import androidx.compose.material3.Text

private val TopUpStatusSuccessGreen = Color(0xFF3CCE68)
private val TopUpStatusFailedRed = Color(0xFFFF3B30)

@Composable
private fun statusTextColor(status: TopUpHistoryItemStatus): Color = when (status) {
    TopUpHistoryItemStatus.Success -> TopUpStatusSuccessGreen
    TopUpHistoryItemStatus.Failed -> TopUpStatusFailedRed
    TopUpHistoryItemStatus.Sent -> YollaTextColors.muted
}

@Composable
fun RecentTopUpRow(
    model: TopUpHistoryUiItem,
    onClick: (TopUpHistoryUiItem) -> Unit
) {
    val context = LocalContext.current
    // Resolved once here so the initial avatar and the title below always show the same text.
    val nameString = model.name.toString(context)
    YollaListRow(
        modifier = Modifier.height(78.dp),
        leading = {
            when {
                // Avatar sources are tried in order: a URI that is null, empty or whitespace-only
                // counts as absent, so the drawable resource is used next, and the initial only
                // when both are missing.
                !model.avatarUri.isNullOrBlank() -> {
                    YollaAvatar(imageUri = model.avatarUri)
                }

                model.avatarDrawableRes != null -> {
                    YollaAvatar(resId = model.avatarDrawableRes)
                }

                // Falls back to the first letter of the name
                else -> {
                    // For example, a name of "alex sample" yields the avatar text "A".
                    YollaAvatar(text = nameString.first().toString().uppercase())
                }
            }
            HorizontalSpacer(8.dp)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Name and phone are each held to one ellipsised line so long values fit within
                // the 78dp row height.
                Text(
                    text = nameString,
                    style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )

                Text(
                    text = model.phone,
                    style = YollaTextStyles.bodyM(YollaTextColors.secondary),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        },
        trailing = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The amount is displayed exactly as the model's preformatted string, with no line
                // limit.
                Text(
                    text = model.amount,
                    style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary)
                )

                // The label text comes from the status's own string resource, and its colour from
                // the mapping above.
                Text(
                    text = stringResource(model.status.stringRes),
                    style = YollaTextStyles.bodyM(statusTextColor(model.status))
                )
            }
        },
        onClick = {
            onClick(model)
        }
    )
}

@Composable
@Preview
private fun Prev1() {
    // Both avatar fields are null here, so the preview shows the letter avatar "A".
    MainTheme {
        RecentTopUpRow(
            model = TopUpHistoryUiItem(
                id = "1",
                name = TextResource("Alex Sample"),
                phone = "07000000000",
                amount = "£10.00",
                status = TopUpHistoryItemStatus.Success,
                avatarUri = null,
                avatarDrawableRes = null,
            ),
            onClick = {},
        )
    }
}
