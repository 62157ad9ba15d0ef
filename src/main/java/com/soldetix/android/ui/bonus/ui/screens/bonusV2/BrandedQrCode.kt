/*
 * Draws a QR code for a given string inside a rounded, bordered card and lays a logo badge over
 * its center. BrandedQrCode builds the card and stacks the code view and YollaLogoBadge in one
 * centered Box. The same background color fills the card, the code and the badge, so the badge
 * hides the dots beneath it.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonusV2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lightspark.composeqr.DotShape
import com.lightspark.composeqr.QrCodeColors
import com.lightspark.composeqr.QrCodeView
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight
import com.soldetix.android.ui.bonus.impl.R

/**
 * One radius serves both the clip and the border shape, so the outline follows the clipped edge.
 */
private val QR_CORNER_RADIUS = 32.dp
private val QR_CONTENT_PADDING = 16.dp
private val QR_LOGO_WIDTH = 88.dp

@Composable
fun BrandedQrCode(
    data: String,
    modifier: Modifier = Modifier,
) {
    val background = YollaTextColors.inverted
    // Clip comes before background so the fill is rounded, and padding comes last, which insets
    // the code 16dp inside the border.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(QR_CORNER_RADIUS))
            .background(background)
            .border(
                width = 1.dp,
                color = YollaBorderColors.border1,
                shape = RoundedCornerShape(QR_CORNER_RADIUS),
            )
            .padding(QR_CONTENT_PADDING),
        contentAlignment = Alignment.Center,
    ) {
        // The dot color is a fixed light-palette gray, so it does not change with the theme.
        QrCodeView(
            data = data,
            modifier = Modifier.fillMaxSize(),
            colors = QrCodeColors(
                background,
                YollaPrimitiveColorsLight.gray900,
            ),
            dotShape = DotShape.Square,
        )
        // Logo drawn over the center of the code
        YollaLogoBadge(background = background)
    }
}

@Composable
private fun YollaLogoBadge(background: Color) {
    // The badge is the 88dp logo plus 4dp on each side, 96dp wide, filled with the card color.
    Box(
        modifier = Modifier
            .background(background)
            .padding(horizontal = 4.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_yolla_logo),
            contentDescription = null,
            modifier = Modifier.width(QR_LOGO_WIDTH),
        )
    }
}

@Preview
@Composable
private fun BrandedQrCodePreview() {
    MainTheme {
        // At 220dp the padding leaves a 188dp code area, and the 96dp badge spans about half of
        // it.
        BrandedQrCode(
            data = "yolla-bonus-v2-preview",
            modifier = Modifier.size(220.dp),
        )
    }
}
