/*
 * Lays out the screen's scrollable body: an illustration, a heading and a paragraph, followed by
 * an empty spacer whose height is supplied by the caller. The spacer lets the final text scroll
 * above a button drawn on top of the list.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.image.MediaPainter
import com.soldetix.android.base.ui.compose.v3.image.YollaImage
import com.soldetix.android.base.ui.compose.v3.text.TextH1
import com.soldetix.android.base.ui.compose.v3.text.TextP1
import com.soldetix.android.base.ui.resources.Resources
import com.soldetix.android.strings.R

@Composable
internal fun AbScreen2Content(
    buttonHeight: Dp,
) {
    // The 16.dp vertical content padding is added after the spacer, so the bottom gap totals
    // buttonHeight plus 16.dp.
    LazyColumn(
        contentPadding = PaddingValues(vertical = 16.dp),
    ) {
        // The image has no horizontal padding, unlike the two text items below it.
        item {
            YollaImage(
                image = MediaPainter.ImageVector(Resources.Drawable.ic_illustration_mobile_top_up),
            )
        }

        // Both text items share 16.dp side padding so their edges line up.
        item {
            TextH1(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(com.soldetix.android.R.string.promo_mobile_top_up_add_fund_to_mobile_without_hassle),
            )
        }

        item {
            TextP1(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(com.soldetix.android.R.string.promo_mobile_top_up_buy_credit_for_your_mobile_num),
            )
        }

        // Spacer so the last content is not hidden behind the floating button
        item {
            // At 0.dp, the value before the button is measured, this item takes no space.
            Box(modifier = Modifier.height(buttonHeight))
        }
    }
}

@Preview
@Composable
private fun Prev1() {
    MainTheme {
        // The preview uses a fixed height because no button is measured here.
        AbScreen2Content(40.dp)
    }
}
