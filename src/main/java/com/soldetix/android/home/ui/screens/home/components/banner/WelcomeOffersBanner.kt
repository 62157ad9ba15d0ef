/*
 * Draws the home-screen welcome-offers strip: a fixed-height, rounded, orange-gradient row that is
 * clickable as a whole. The row holds a gift image, a title, an optional days-left label and a
 * chevron image. The caller supplies the countdown and the click action, and the preview renders
 * the banner with a sample count inside the app theme.
 */
package com.soldetix.android.home.ui.screens.home.components.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v2.colors.YollaGradients
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaCornerSize
import com.soldetix.android.home.impl.R
import com.soldetix.android.strings.R.string

/**
 * The whole row is one click target. When daysLeft is null, the countdown label and its leading
 * spacer are left out, so the title sits directly before the chevron.
 */
@Composable
fun WelcomeOffersBanner(
    daysLeft: Int?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the gradient is cut to the rounded corners. Clickable comes
    // before padding so the ripple and touch area cover the full banner, edges included.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(HomeScreenBannerHeight)
            .clip(RoundedCornerShape(YollaCornerSize.S.value))
            .background(YollaGradients.brightOrange)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.welcome_offer_gift),
            contentDescription = null,
        )

        HorizontalSpacer(8.dp)

        // Weight 1 lets the title take all the width left over by the images and the label, which
        // pushes the countdown and chevron to the right end.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(string.feature_welcome_offers_banner_title),
            style = YollaTextStyles.bodyLAccent(YollaTextColors.inverted),
        )

        daysLeft?.let {
            HorizontalSpacer(8.dp)

            Text(
                text = stringResource(
                    string.feature_welcome_offers_banner_days_left,
                    daysLeft,
                ),
                style = YollaTextStyles.bodyM(YollaTextColors.inverted),
            )
        }

        HorizontalSpacer(8.dp)

        Image(
            painter = painterResource(id = R.drawable.welcome_offer_banner_shevron),
            contentDescription = null,
        )
    }
}

@Preview
@Composable
private fun WelcomeOffersBannerPreview() {
    MainTheme {
        WelcomeOffersBanner(
            daysLeft = 3,
            onClick = {},
        )
    }
}
