/*
 * Holds preview rows for YollaListRowOld as @Composable lambda fields of one internal object. Each
 * lambda tries a different mix of left, center and right content. Because the fields are vals set
 * when the object initializes, every read returns the same lambda instance. Eight of the lambdas
 * build their rows inline, while lambda_1 and lambda_9 are set from calls to separate functions.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.colors.YollaBadgeColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

internal object ComposableSingletonsYollaListRowOldKt {
  internal val lambda_1: @Composable () -> Unit = ComposableSingletonsYollaListRowOldKt1()

    /**
     * previewErrorColor() is read once into red, so the left icon tint and the center text share
     * one color value.
     */
    internal val lambda_2: @Composable () -> Unit = {
    val red = previewErrorColor()

    YollaListRowOld(
      left = ListRowContent.Left.Icon(
        id = R.drawable.ic_preview_demo,
        description = "",
        tint = red,
      ),
      right = null,
      center = ListRowContent.Center.Text(
        text = "Log out",
        color = red,
      ),
    )
  }

    internal val lambda_3: @Composable () -> Unit = {
    YollaListRowOld(
      left = null,
      right = null,
      center = ListRowContent.Center.Text(text = "ListRow center content2"),
    )
  }

    /**
     * The right-hand text gets its color from its own previewErrorColor() call rather than from a
     * shared local.
     */
    internal val lambda_4: @Composable () -> Unit = {
    YollaListRowOld(
      left = ListRowContent.Left.Icon(
        id = R.drawable.ic_preview_demo,
        description = "",
      ),
      center = ListRowContent.Center.Text("ListRow center content3"),
      right = ListRowContent.Right.Text(
        text = "Unverified",
        color = previewErrorColor(),
      ),
    )
  }

    /**
     * onChange is a no-op and value is the literal true, so the switch stays on however often it
     * is toggled.
     */
    internal val lambda_5: @Composable () -> Unit = {
    YollaListRowOld(
      left = null,
      right = null,
      center = ListRowContent.Center.Switch(
        text = "Switch name",
        value = true,
        onChange = {},
      ),
    )
  }

    /**
     * The badge pairs the inverted text color with the badge background color, the same pairing
     * that lambda_10 uses.
     */
    internal val lambda_6: @Composable () -> Unit = {
    YollaListRowOld(
      left = null,
      right = ListRowContent.Right.BadgeWithChevron(
        text = "Best choice",
        textColor = YollaTextColors.inverted,
        backgroundColor = YollaBadgeColors.bg,
      ),
      center = ListRowContent.Center.Text("content"),
    )
  }

    /**
     * Title and subtitle carry the same string, so this row shows how the two lines lay out with
     * equal content.
     */
    internal val lambda_7: @Composable () -> Unit = {
    YollaListRowOld(
      left = null,
      right = null,
      center = ListRowContent.Center.TitleWithSubtitle(
        title = "English",
        subtitle = "English",
      ),
    )
  }

    internal val lambda_8: @Composable () -> Unit = {
    YollaListRowOld(
      left = null,
      center = ListRowContent.Center.TitleWithSubtitle(
        title = "English",
        subtitle = "English",
      ),
      right = ListRowContent.Right.Icon(
        id = R.drawable.ic_preview_demo,
      ),
    )
  }

    internal val lambda_9: @Composable () -> Unit = ComposableSingletonsYollaListRowOldKt10()

    /**
     * Combines a selected radio button with a remote icon on the left, a masked card label in the
     * center and the chevron badge from lambda_6 on the right.
     */
    internal val lambda_10: @Composable () -> Unit = {
    YollaListRowOld(
      left = ListRowContent.Left.RadioButtonAndRemoteIcon(
        isSelected = true,
        onSelect = {},
        imageUrl = "",
      ),
      center = ListRowContent.Center.Text("Visa \u2022\u2022\u2022\u2022 4242"),
      right = ListRowContent.Right.BadgeWithChevron(
        text = "Best choice",
        textColor = YollaTextColors.inverted,
        backgroundColor = YollaBadgeColors.bg,
      ),
    )
  }
}
