/*
 * Draws a fixed-height, full-width list row from three slot descriptions: an optional leading
 * element, a required center and an optional trailing element, each picked by a `when` over
 * ListRowContent subtypes. The container modifier is built first, a click handler is layered on
 * through applyIf keyed on onClick being non-null, and then each slot's branch emits its
 * composables in order into one vertically centered Row. Text-based center variants take the
 * leftover width with weight(1f), pushing the right slot to the end. Each center variant adds its
 * own 16dp start inset only when left is null, so content never touches the row's start edge.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.applyIf
import com.soldetix.android.base.ui.compose.gray0
import com.soldetix.android.base.ui.compose.gray400
import com.soldetix.android.base.ui.compose.gray600
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.primaryOrangeColor

/**
 * General row component consisting of three parts:
 *
 * - left: Compose UI related to the row content placed in the beginning.
 * - center: Vertical content with the main row content placed in the center.
 * - right: Compose UI related to the row content placed in the end.
 *
 *         ┌─────────┬────────────────────────┬────────┐
 *         │  LEFT   │         CENTER         │ RIGHT  │
 *         └─────────┴────────────────────────┴────────┘
 *
 *         ┌───┐     ┌──────────────────┐     ┌───┐
 *         │ I │     │ [Standard Text]  │     │ C │
 *         │ c │     └──────────────────┘     │ h │
 *         │ o │                              │ e │
 *         │ n │     ┌──────────────────┐     │ v │
 *         │   │     │ [Custom Text]    │     │ r │
 *         │   │     └──────────────────┘     │ o │
 *         │   │                              │ n │
 *         └───┘     ┌──────────────────┐     └───┘
 *                   │ HINT - Text      │
 * [Optional]        │ hint and Text    │     [Optional]
 *                   └──────────────────┘
 */
@Composable
internal fun YollaListRow(
    center: ListRowContent.Center,
    modifier: Modifier = Modifier,
    left: ListRowContent.Left? = null,
    right: ListRowContent.Right? = ListRowContent.Right.Chevron,
    onClick: (() -> Unit)? = null,
) {
    // The caller's modifier comes first, so anything it adds (such as padding) sits outside the
    // fixed DEFAULT_HEIGHT and the gray0 background. The background follows height and
    // fillMaxWidth, so it paints the whole row.
    val containerModifier = modifier
        .height(ListRowContent.DEFAULT_HEIGHT)
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.gray0)
    // The clickable comes after the background, so its press indication is drawn over the gray0
    // fill rather than under it.
    val rowModifier = containerModifier.applyIf(
        onClick != null,
        Modifier.clickable {
            // This lambda is created whether or not onClick is null, and it sits outside the null
            // check, so onClick has to be invoked through a safe call.
            onClick?.invoke()
        },
    )
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every leading variant brings its own spacing, usually 16dp start and 12dp end.
        // Radio-plus-image adds no start padding and gives only the image a 12dp end gap.
        when (left) {
            is ListRowContent.Left.Icon -> {
                Icon(
                    painter = painterResource(left.id),
                    contentDescription = left.contentDescription,
                    modifier = Modifier
                        .padding(start = 16.dp, end = 12.dp)
                        .size(24.dp),
                    tint = left.tint,
                )
            }

            is ListRowContent.Left.RemoteIcon -> {
                // Loads the image from left.url through Coil. Its size comes from the content
                // (sizeInDp), unlike the local Icon branch, which is fixed at 24dp.
                AsyncImage(
                    model = left.url,
                    contentDescription = left.contentDescription,
                    modifier = Modifier
                        .padding(start = 16.dp, end = 12.dp)
                        .size(left.sizeInDp),
                )
            }

            is ListRowContent.Left.RadioButtonAndRemoteIcon -> {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The radio's onClick is left.onClick, separate from the row-level onClick. A
                    // tap on the radio goes to the radio's handler, and a tap elsewhere goes to
                    // the row's handler, if one was given.
                    RadioButton(
                        selected = left.isSelected,
                        onClick = left.onClick,
                    )
                    AsyncImage(
                        model = left.iconUrl,
                        contentDescription = left.iconContentDescription,
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(left.iconSizeInDp),
                    )
                }
            }

            // With no leading content nothing is emitted here. Each center branch then supplies
            // the 16dp start inset itself through applyIf(left == null, ...).
            null -> {}
        }

        when (center) {
            is ListRowContent.Center.Text -> {
                // A single line with ellipsis keeps long text inside the fixed row height. A
                // non-null center.style replaces the default entirely, in which case center.color
                // is ignored.
                Text(
                    text = center.text,
                    modifier = Modifier
                        .weight(1f)
                        .applyIf(left == null, Modifier.padding(start = 16.dp)),
                    textAlign = center.textAlign,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = center.style ?: YollaTextStyles.subtitleRegular(
                        color = center.color,
                    ),
                )
            }

            is ListRowContent.Center.Hint -> {
                // Same layout as the Text variant, but the style can't be overridden and there is
                // no textAlign. Only the color comes from the content.
                Text(
                    text = center.value,
                    modifier = Modifier
                        .weight(1f)
                        .applyIf(left == null, Modifier.padding(start = 16.dp)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = YollaTextStyles.subtitleRegular(
                        color = center.color,
                    ),
                )
            }

            is ListRowContent.Center.Switch -> {
                // fillMaxSize is used instead of weight, so this Row takes whatever width is left
                // after the leading slot and the full row height. The whole area becomes a tap
                // target that flips the state: with isChecked = true, a tap calls
                // onCheckedChange(false). The clickable comes before the padding, so the 16dp
                // inset is also tappable.
                val switchModifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        center.onCheckedChange(!center.isChecked)
                    }
                    .applyIf(left == null, Modifier.padding(start = 16.dp))
                Row(
                    modifier = switchModifier,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label color signals the enabled state: gray800 when isEnabled is true
                    // and gray400 when it is false.
                    Text(
                        text = center.name,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = if (center.isEnabled) {
                            YollaTextStyles.subtitleRegular(
                                color = MaterialTheme.colorScheme.gray800,
                            )
                        } else {
                            YollaTextStyles.subtitleRegular(
                                color = MaterialTheme.colorScheme.gray400,
                            )
                        },
                    )
                    // The 10dp spacer plus the switch's 12dp start padding leaves 22dp between the
                    // label and the switch.
                    HorizontalSpacer(10.dp)
                    // The switch reports its own toggles straight to onCheckedChange. The
                    // surrounding clickable sends taps outside the switch to the same callback,
                    // with the negated current value.
                    YollaSwitch(
                        checked = center.isChecked,
                        onCheckedChange = center.onCheckedChange,
                        modifier = Modifier.padding(
                            start = 12.dp,
                            end = 16.dp,
                        ),
                        enabled = center.isEnabled,
                    )
                }
            }

            is ListRowContent.Center.TitleWithSubtitle -> {
                // Stacks a single-line semibold gray800 title over a single-line regular gray600
                // subtitle. The outer Row centers the Column vertically in the fixed row height.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .applyIf(left == null, Modifier.padding(start = 16.dp)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = center.titleText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = YollaTextStyles.subtitleSemibold(
                            color = MaterialTheme.colorScheme.gray800,
                        ),
                    )
                    Text(
                        text = center.subtitleText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = YollaTextStyles.bodyRegular(
                            color = MaterialTheme.colorScheme.gray600,
                        ),
                    )
                }
            }
        }

        when (right) {
            is ListRowContent.Right.Text -> {
                // The 16dp end margin always sits on the last element. With tag = null the main
                // text gets end = 16dp. With a tag, the main text gets end = 0dp and the tag
                // carries the 16dp.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = right.text,
                        modifier = Modifier.padding(
                            start = 12.dp,
                            end = if (right.tag == null) 16.dp else 0.dp,
                        ),
                        style = right.style ?: YollaTextStyles.subtitleRegular(
                            color = right.color,
                        ),
                    )
                    // Without a tagStyle, the tag uses the same subtitleRegular with right.color
                    // as the main text, so the two match.
                    if (right.tag != null) {
                        Text(
                            text = right.tag,
                            modifier = Modifier.padding(end = 16.dp),
                            style = right.tagStyle ?: YollaTextStyles.subtitleRegular(
                                color = right.color,
                            ),
                        )
                    }
                }
            }

            is ListRowContent.Right.Chevron -> {
                // Plain chevron: a fixed drawable tinted gray400, with 12dp before it and 16dp
                // before the row edge.
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_right_rounded),
                    contentDescription = "Open",
                    modifier = Modifier.padding(
                        start = 12.dp,
                        end = 16.dp,
                    ),
                    tint = MaterialTheme.colorScheme.gray400,
                )
            }

            is ListRowContent.Right.ChevronUnread -> {
                // The radius is minDimension / 2, so on the 8dp canvas the dot is a 4dp-radius
                // circle that fills it exactly. The dot, spacer and chevron are placed directly in
                // the outer Row and share its vertical centering.
                Canvas(modifier = Modifier.size(8.dp, 8.dp)) {
                    drawCircle(
                        color = primaryOrangeColor,
                        radius = size.minDimension / 2,
                    )
                }
                // This 6dp spacer plus the chevron's 12dp start padding puts 18dp between the dot
                // and the chevron.
                Spacer(modifier = Modifier.width(6.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_right_rounded),
                    contentDescription = "Open",
                    modifier = Modifier.padding(
                        start = 12.dp,
                        end = 16.dp,
                    ),
                    tint = MaterialTheme.colorScheme.gray400,
                )
            }

            is ListRowContent.Right.BadgeWithChevron -> {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The background is applied before the padding, so the rounded fill also
                    // covers the 8dp horizontal and 4dp vertical padding around the text, forming
                    // a pill.
                    Box(
                        modifier = Modifier
                            .background(
                                color = right.badgeColor,
                                shape = RoundedCornerShape(10.dp),
                            )
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                    ) {
                        Text(
                            modifier = Modifier.align(Alignment.Center),
                            text = right.text,
                            style = YollaTextStyles.bodyRegular(color = right.textColor),
                        )
                    }
                    // The visible gap between the badge and the chevron is spaceInDp plus the
                    // chevron's 12dp start padding. For example, spaceInDp = 4dp gives 16dp.
                    HorizontalSpacer(right.spaceInDp)
                    Icon(
                        painter = painterResource(R.drawable.ic_chevron_right_rounded),
                        contentDescription = "Open",
                        modifier = Modifier.padding(
                            start = 12.dp,
                            end = 16.dp,
                        ),
                        tint = MaterialTheme.colorScheme.gray400,
                    )
                }
            }

            is ListRowContent.Right.Icon -> {
                // Color.Unspecified leaves the drawable's own colors untinted. The clickable comes
                // after the padding, so only the icon itself responds to taps. It is attached even
                // when right.onClick is null, in which case a tap does nothing.
                Icon(
                    painterResource(right.iconRes),
                    "Icon",
                    modifier = Modifier
                        .padding(
                            start = 12.dp,
                            end = 16.dp,
                        )
                        .clickable { right.onClick?.invoke() },
                    tint = Color.Unspecified,
                )
            }

            // With no trailing content there is no end padding, so a text-based center runs up to
            // the row's end edge.
            null -> {}
        }
    }
}

@Composable
@PreviewLightDark
private fun ListRowPreview() {
    MainTheme {
    }
}

@Composable
@PreviewLightDark
private fun ListRowErrorPreview() {
    MainTheme {
    }
}

@Composable
@PreviewLightDark
private fun ListRowSimplePreview() {
    MainTheme {
    }
}

@Composable
@PreviewLightDark
private fun ListRowRightTextPreview() {
    MainTheme {
    }
}

@Composable
@PreviewLightDark
private fun ListRowSwitchPreview() {
    MainTheme {
    }
}

@Composable
@PreviewLightDark
private fun ListRowBadgePreview() {
    MainTheme {
    }
}

@Composable
@PreviewLightDark
private fun ListRowTitleWithSubtitlePreview() {
    MainTheme {
    }
}

@Composable
@PreviewLightDark
private fun ListRowIconPreview() {
    MainTheme {
    }
}

@Composable
@PreviewLightDark
private fun ListRowIconPreviewChevronUnread() {
    MainTheme {
    }
}

@Composable
@PreviewLightDark
private fun ListRowRadioButtonAndIconPreview() {
    MainTheme {
    }
}
