/*
 * Draws a one-row banner inside a shape container. The row holds a leading tinted icon, a message
 * that fills the free width, and a trailing accent label. The caller's onClick is attached to the
 * whole container, so the banner has one click target and not a separate button. The row height is
 * fixed by the public HomeScreenBannerHeight constant.
 */
package com.soldetix.android.home.ui.screens.home.components.banner

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowIcon
import com.soldetix.android.home.impl.R

/**
 * Public top-level constant that the Row below applies as a fixed height, so the banner does not
 * grow taller when its message is long.
 */
val HomeScreenBannerHeight = 52.dp

@Composable
fun HomeScreenBanner(
    @DrawableRes iconRes: Int,
    text: String,
    buttonName: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clickable is chained onto the caller's modifier, so a tap anywhere on the banner (icon,
    // message or label) invokes the same onClick.
    YollaShapeContainer(
        modifier = modifier.clickable(onClick = onClick),
    ) {
        // The background is set before the padding, so the surface colour covers the 16dp
        // horizontal insets as well.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(HomeScreenBannerHeight)
                .background(YollaSurfaceColors.surface1)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            YollaRowIcon(
                iconId = iconRes,
                tint = YollaIconColors.primary
            )
            HorizontalSpacer(width = 12.dp)
            // weight(1f) gives the message whatever width the icon, spacers and label leave over,
            // which keeps the label pinned at the end for any message length.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                style = YollaTextStyles.bodyM(color = YollaTextColors.primary)
            )

            HorizontalSpacer(width = 12.dp)
            // The label is plain accent-styled text with no click handler of its own.
            Text(
                text = buttonName,
                style = YollaTextStyles.bodyMAccent(color = YollaTextColors.accent2)
            )
        }
    }
}

/**
 * The preview uses literal strings and a no-op click inside MainTheme.
 */
@Preview
@Composable
private fun HomeScreenBannerPreview() {
    MainTheme {
        HomeScreenBanner(
            iconRes = R.drawable.ic_verify_email_banner,
            text = "Banner message",
            buttonName = "Button",
            onClick = {},
        )
    }
}
