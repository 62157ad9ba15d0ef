/*
 * Draws one fixed-height, full-width list row in Compose as a single horizontal Row whose left,
 * center and right slots are picked by the variant passed for each. Each slot is a `when` over its
 * variant, and the Text, TitleWithSubtitle and Hint centers take the leftover width through
 * weight(1f), which pushes the right slot against the end edge. Theme colors are read once at the
 * top of the composable and shared by all branches. The private takeOr helper lets a variant's
 * Color.Unspecified fall back to those theme defaults. The private sample functions below each
 * render one configuration inside MainTheme.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.LocalIsDarkTheme
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.applyIf
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBadgeColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsDark
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRadioButton

/**
 * Emits left, then center, then right. right defaults to Chevron, so callers who want nothing at
 * the end must pass null. left defaults to null, which makes each center variant add its own 16dp
 * start inset. A null onClick leaves the row itself without a click handler.
 */
@Suppress("UNREACHABLE_CODE")
@Composable
fun YollaListRowOld(
    center: ListRowContent.Center,
    modifier: Modifier = Modifier,
    left: ListRowContent.Left? = null,
    right: ListRowContent.Right? = ListRowContent.Right.Chevron,
    onClick: (() -> Unit)? = null,
) {
    // Read once and reused: textColor is the default for primary text, mutedColor covers hints,
    // disabled switch labels and every chevron tint, and badgeColor fills the unread dot.
    val textColor = YollaTextColors.primary
    val mutedColor = YollaTextColors.muted
    val badgeColor = YollaBadgeColors.bg

    // The height is fixed to ListRowContent.DEFAULT_HEIGHT, so stacked center text must fit inside
    // it. applyIf adds clickable only when onClick is non-null, so rows without a handler get no
    // click behaviour. The lambda still uses ?.invoke because it captures the nullable parameter.
    Row(
        modifier =
            modifier
                .height(height = ListRowContent.DEFAULT_HEIGHT)
                .fillMaxWidth()
                .background(YollaSurfaceColors.surface1)
                .applyIf(onClick != null, Modifier.clickable(onClick = { onClick?.invoke() })),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each left variant carries its own horizontal padding. The 16dp start inset belongs to
        // the left content here, which is why the center only adds it when left is null.
        when (left) {
            is ListRowContent.Left.RemoteIcon -> {
                // The image size comes from the variant's sizeInDp, while the Icon branch below is
                // always 24dp.
                AsyncImage(
                    model = left.url,
                    contentDescription = left.contentDescription,
                    modifier =
                        Modifier
                            .padding(start = 16.dp, end = 12.dp)
                            .size(size = left.sizeInDp),
                )
            }

            is ListRowContent.Left.Icon ->
                Icon(
                    painter = painterResource(id = left.id),
                    contentDescription = left.contentDescription,
                    tint = left.tint,
                    modifier =
                        Modifier
                            .padding(start = 16.dp, end = 12.dp)
                            .size(size = 24.dp),
                )

            is ListRowContent.Left.RadioButtonAndRemoteIcon -> {
                // The radio button and image are grouped so they center vertically together.
                // Unlike the other left variants, no 16dp start padding is applied here, so the
                // leading space is whatever YollaRadioButton draws.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    YollaRadioButton(selected = left.isSelected, onClick = left.onClick)
                    AsyncImage(
                        model = left.iconUrl,
                        contentDescription = left.iconContentDescription,
                        modifier =
                            Modifier
                                .padding(end = 12.dp)
                                .size(size = left.iconSizeInDp),
                    )
                }
            }

            // With no left content, the center variants supply the 16dp start inset themselves.
            null -> Unit
        }

        // The first three center variants are wrapped in a Box with weight(1f), which claims
        // whatever width the left and right slots leave unused.
        when (center) {
            is ListRowContent.Center.Text ->
                Box(
                    contentAlignment = Alignment.CenterStart,
                    modifier =
                        Modifier
                            .weight(1f)
                            .applyIf(left == null, Modifier.padding(start = 16.dp)),
                ) {
                    // An explicit style wins outright. Otherwise headlineM is used with the
                    // variant's color, and a color of Color.Unspecified resolves to textColor
                    // through takeOr.
                    Text(
                        text = center.text,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = center.textAlign,
                        maxLines = 1,
                        style =
                            center.style
                                ?: YollaTextStyles.headlineM(color = center.color.takeOr(textColor)),
                    )
                }

            is ListRowContent.Center.TitleWithSubtitle ->
                Box(
                    contentAlignment = Alignment.CenterStart,
                    modifier =
                        Modifier
                            .weight(1f)
                            .applyIf(left == null, Modifier.padding(start = 16.dp)),
                ) {
                    // Title and subtitle are stacked and each is capped at one line with an
                    // ellipsis. The title always uses textColor and the subtitle mutedColor;
                    // neither can be overridden here.
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                        content = {
                            Text(
                                text = center.titleText,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = YollaTextStyles.headlineMAccent(color = textColor),
                            )
                            Text(
                                text = center.subtitleText,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = YollaTextStyles.bodyM(color = mutedColor),
                            )
                        },
                    )
                }

            is ListRowContent.Center.Hint ->
                Box(
                    contentAlignment = Alignment.CenterStart,
                    modifier =
                        Modifier
                            .weight(1f)
                            .applyIf(left == null, Modifier.padding(start = 16.dp)),
                ) {
                    // Hint falls back to mutedColor rather than textColor when its color is
                    // Color.Unspecified.
                    Text(
                        text = center.value,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = YollaTextStyles.headlineM(color = center.color.takeOr(mutedColor)),
                    )
                }

            is ListRowContent.Center.Switch ->
                Row(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .clickable {
                                // A tap anywhere in this area passes the negation of the current
                                // isChecked to onCheckedChange. The state lives with the caller,
                                // so nothing visibly flips until the caller passes a new isChecked
                                // back, as the switch sample does with remember.
                                center.onCheckedChange(!center.isChecked)
                            }.applyIf(left == null, Modifier.padding(start = 16.dp)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label turns mutedColor when isEnabled is false.
                    Text(
                        text = center.name,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style =
                            YollaTextStyles.headlineM(
                                color = if (center.isEnabled) textColor else mutedColor,
                            ),
                    )

                    // This 10dp gap plus the switch's own 12dp start padding gives 22dp between
                    // label and switch.
                    HorizontalSpacer(width = 10.dp)

                    // The switch and the surrounding area share one onCheckedChange, so both paths
                    // report the new value through the same callback.
                    YollaSwitch(
                        checked = center.isChecked,
                        onCheckedChange = center.onCheckedChange,
                        modifier = Modifier.padding(start = 12.dp, end = 16.dp),
                        enabled = center.isEnabled,
                    )
                }
        }

        when (right) {
            is ListRowContent.Right.Text ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Example: Text("4 ETH") with no tag and chevron false ends with 16dp padding.
                    // With a tag such as " ($20)", the amount ends at 0dp and the tag supplies the
                    // 16dp end inset.
                    Text(
                        modifier =
                            Modifier.padding(
                                start = 12.dp,
                                end =
                                    if (right.tag == null && !right.chevron) {
                                        // Only text, nothing after
                                        16.dp
                                    } else {
                                        0.dp
                                    },
                                // If tag != null or chevron == true then need to reduce right padding to 'merge'
                                // the layout
                            ),
                        text = right.text,
                        style = right.style ?: YollaTextStyles.headlineM(color = right.color.takeOr(textColor)),
                    )

                    // The tag uses tagStyle when given, otherwise the same headlineM color logic
                    // as the main text.
                    right.tag?.let { tag ->
                        Text(
                            modifier =
                                Modifier.padding(end = 16.dp, start = 0.dp),
                            text = tag,
                            style = right.tagStyle ?: YollaTextStyles.headlineM(color = right.color.takeOr(textColor)),
                        )
                    }

                    // With both a tag and a chevron, the tag's 16dp end and the chevron's 16dp
                    // start add up to a 32dp gap. This chevron also ends at 24dp, rather than the
                    // 16dp used by the standalone Chevron variant.
                    if (right.chevron) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_chevron_right_rounded),
                            contentDescription = "Open",
                            tint = mutedColor,
                            modifier = Modifier.padding(start = 16.dp, end = 24.dp),
                        )
                    }
                }

            is ListRowContent.Right.Chevron ->
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right_rounded),
                    contentDescription = "Open",
                    tint = mutedColor,
                    modifier = Modifier.padding(start = 12.dp, end = 16.dp),
                )

            is ListRowContent.Right.ChevronUnread -> {
                // Unread dot: the canvas is 8dp square and the radius is half its smaller side
                // (4dp), so the circle fills it. The dot, spacer and icon go straight into the
                // outer Row, which centers them vertically.
                Canvas(modifier = Modifier.size(width = 8.dp, height = 8.dp)) {
                    drawCircle(color = badgeColor, radius = size.minDimension / 2)
                }
                // The 6dp spacer plus the chevron's 12dp start padding leaves 18dp between dot and
                // chevron.
                Spacer(modifier = Modifier.width(6.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right_rounded),
                    contentDescription = "Open",
                    tint = mutedColor,
                    modifier = Modifier.padding(start = 12.dp, end = 16.dp),
                )
            }

            is ListRowContent.Right.BadgeWithChevron ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // background comes before padding, so the rounded 10dp pill includes the 8dp
                    // horizontal and 4dp vertical inset around the text.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier =
                            Modifier
                                .background(
                                    color = right.badgeColor,
                                    shape = RoundedCornerShape(10.dp),
                                ).padding(horizontal = 8.dp, vertical = 4.dp),
                    ) {
                        // align(Center) overrides the Box's TopStart alignment for this child, so
                        // the count sits centered in the pill.
                        Text(
                            text = right.text,
                            style = YollaTextStyles.bodyS(color = right.textColor),
                            modifier = Modifier.align(alignment = Alignment.Center),
                        )
                    }
                    // The gap between badge and chevron is spaceInDp plus the chevron's 12dp start
                    // padding; for the value 8dp this gives 20dp.
                    HorizontalSpacer(width = right.spaceInDp)
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_right_rounded),
                        contentDescription = "Open",
                        tint = mutedColor,
                        modifier = Modifier.padding(start = 12.dp, end = 16.dp),
                    )
                }

            is ListRowContent.Right.Icon ->
                Icon(
                    painter = painterResource(id = right.iconRes),
                    contentDescription = "Icon",
                    // Unspecified to preserve original icon color.
                    tint = Color.Unspecified,
                    modifier =
                        Modifier
                            .padding(start = 12.dp, end = 16.dp)
                            .clickable { right.onClick?.invoke() },
                )

            // No trailing content; the row ends wherever the center content ends.
            null -> Unit
        }
    }
}

/**
 * Sample combining a tinted left icon, a title with subtitle, and a numeric badge before a
 * chevron.
 */
@Composable
private fun ListRowPreview() {
    MainTheme {
        YollaListRowOld(
            left =
                ListRowContent.Left.Icon(
                    id = R.drawable.ic_chevron_right_rounded,
                    contentDescription = "Left icon",
                    tint = previewErrorColor(),
                ),
            center =
                ListRowContent.Center.TitleWithSubtitle(
                    titleText = "Section Title",
                    subtitleText = "Optional subtitle",
                ),
            right = ListRowContent.Right.BadgeWithChevron(spaceInDp = 8.dp, text = "2", textColor = YollaTextColors.inverted, badgeColor = YollaBadgeColors.bg),
        )
    }
}

/**
 * Sample where the left tint and the right text color both come from previewErrorColor, exercising
 * the non-Unspecified branch of takeOr.
 */
@Composable
private fun ListRowErrorPreview() {
    MainTheme {
        YollaListRowOld(
            left =
                ListRowContent.Left.Icon(
                    id = R.drawable.ic_chevron_right_rounded,
                    contentDescription = "Left icon",
                    tint = previewErrorColor(),
                ),
            center =
                ListRowContent.Center.Text(
                    text = "Error",
                ),
            right = ListRowContent.Right.Text("Red (previewErrorColor())", color = previewErrorColor()),
        )
    }
}

/**
 * Minimal sample with no left content, so the center applies its own 16dp start padding.
 */
@Composable
private fun ListRowSimplePreview() {
    MainTheme {
        YollaListRowOld(
            center =
                ListRowContent.Center.Text(
                    text = "Simple leading and tailing",
                ),
            left = null,
            right = ListRowContent.Right.Chevron,
        )
    }
}

/**
 * Sample of right text with a tag, where the amount's end padding drops to 0dp and the tag carries
 * the end inset.
 */
@Composable
private fun ListRowRightTextPreview() {
    MainTheme {
        YollaListRowOld(
            left = ListRowContent.Left.Icon(id = R.drawable.ic_chevron_right_rounded, contentDescription = null),
            center =
                ListRowContent.Center.Text(
                    text = "Crypto coin here",
                ),
            right = ListRowContent.Right.Text("4 ETH", tag = " ($20)"),
        )
    }
}

/**
 * Sample showing how a caller wires Center.Switch to its own state.
 */
@Composable
private fun ListRowSwitchPreview() {
    MainTheme {
        // Remembered state supplies isChecked, and onCheckedChange writes the new value back,
        // recomposing the row with the flipped value.
        var switched by remember { mutableStateOf(true) }
        YollaListRowOld(
            left = ListRowContent.Left.Icon(id = R.drawable.ic_chevron_right_rounded, contentDescription = null),
            center =
                ListRowContent.Center.Switch(
                    name = "Close balance to zero",
                    isChecked = switched,
                    onCheckedChange = { switched = it },
                ),
            right = null,
        )
    }
}

/**
 * Badge sample without spaceInDp, so the badge-to-chevron gap uses that parameter's default.
 */
@Composable
private fun ListRowBadgePreview() {
    MainTheme {
        YollaListRowOld(
            left = ListRowContent.Left.Icon(id = R.drawable.ic_chevron_right_rounded, contentDescription = null),
            center = ListRowContent.Center.Text("Unread messages"),
            right = ListRowContent.Right.BadgeWithChevron(badgeColor = YollaBadgeColors.bg, textColor = YollaTextColors.inverted, text = "11"),
        )
    }
}

/**
 * Sample pairing a title and subtitle with the default chevron.
 */
@Composable
private fun ListRowTitleWithSubtitlePreview() {
    MainTheme {
        YollaListRowOld(
            left = ListRowContent.Left.Icon(id = R.drawable.ic_chevron_right_rounded, contentDescription = null),
            center = ListRowContent.Center.TitleWithSubtitle(titleText = "Title", subtitleText = "Subtitle"),
            right = ListRowContent.Right.Chevron,
        )
    }
}

/**
 * Sample of Right.Icon without an onClick, so its clickable does nothing on tap.
 */
@Composable
private fun ListRowIconPreview() {
    MainTheme {
        YollaListRowOld(
            left = ListRowContent.Left.Icon(id = R.drawable.ic_chevron_right_rounded, contentDescription = null),
            center = ListRowContent.Center.Text("Icon only"),
            right = ListRowContent.Right.Icon(iconRes = R.drawable.ic_chevron_right_rounded),
        )
    }
}

/**
 * Sample of the unread dot placed ahead of the chevron.
 */
@Composable
private fun ListRowUnreadPreview() {
    MainTheme {
        YollaListRowOld(
            left = ListRowContent.Left.Icon(id = R.drawable.ic_chevron_right_rounded, contentDescription = null),
            center = ListRowContent.Center.Text("Unread messages"),
            right = ListRowContent.Right.ChevronUnread,
        )
    }
}

/**
 * Sample of the radio-plus-image left slot. iconUrl is null, so the layout is shown without a real
 * image address.
 */
@Composable
private fun ListRowRadioButtonAndIconPreview() {
    MainTheme {
        YollaListRowOld(
            left =
                ListRowContent.Left.RadioButtonAndRemoteIcon(
                    isSelected = true,
                    onClick = {},
                    iconUrl = null,
                    iconContentDescription = "Icon description",
                ),
            center = ListRowContent.Center.Text("Network"),
            right = null,
        )
    }
}

/**
 * Reads LocalIsDarkTheme, so it must be called from a composable, and returns the error primitive
 * that matches the current theme.
 */
@Composable
private fun previewErrorColor() = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.error else YollaPrimitiveColorsLight.error

/**
 * Treats Color.Unspecified as unset: Color.Unspecified.takeOr(textColor) returns textColor, while
 * any concrete color, including transparent, is returned unchanged.
 */
private fun Color.takeOr(fallback: Color): Color = if (this == Color.Unspecified) fallback else this
