/*
 * Renders a tappable rounded chip with a clipboard-paste icon followed by the given phone text,
 * and calls the caller's callback when it is tapped. The caller supplies the phone string and an
 * optional modifier for placement, and a preview shows the chip inside the app theme.
 */
package com.soldetix.android.feature.dialpadnew.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.dialpadnew.impl.R

@Composable
fun ClipboardPhonePopover(
    phone: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here: clipping comes before the background and the click handling, so
    // the fill and the ripple stay inside the rounded corners. Padding comes last, so it sits
    // inside the clickable area and the whole chip responds to taps.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(YollaSurfaceColors.surface0)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative (its content description is null), so accessibility services read
        // only the phone text.
        Icon(
            painter = painterResource(R.drawable.icon_clipboard_paste),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = YollaIconColors.primary,
        )

        HorizontalSpacer(8.dp)

        Text(
            text = phone,
            style = YollaTextStyles.bodyM(
                color = YollaTextColors.primary,
            ),
        )
    }
}

/**
 * Sample for the preview only, wrapped in MainTheme so the theme-dependent colors and text styles
 * resolve.
 */
@Preview
@Composable
private fun Preview() {
    MainTheme {
        ClipboardPhonePopover(
            phone = "+1 555 0100",
            onClick = {},
        )
    }
}
