/*
 * Stores four composable lambdas: a centered illustration card, a 16 dp gap, a card with a title
 * and a providers image, and a call to AbScreen2Content. The first three take LazyItemScope as
 * receiver, so they fit item content in a lazy list, while the last takes no receiver. Both cards
 * fill the width and draw on surface1 with 16 dp rounded corners. Each one is a val on an object,
 * so every read returns the same lambda instance.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.strings.R as StringsR

internal object ComposableSingletonsAbScreen2ContentKt {
    /**
     * The card is fixed at 226 dp tall with Center arrangement. The fixed parts take 104 + 12 + 4
     * = 120 dp, which leaves 106 dp for the two texts, and any leftover space is split evenly
     * above and below.
     */
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Column(modifier = Modifier
            .fillMaxWidth()
            .height(226.dp)
            .background(
                color = YollaSurfaceColors.surface1,
                shape = RoundedCornerShape(16.dp)
            )
        , verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // A null contentDescription makes accessibility services skip this image, and its 104
            // dp size is set explicitly.
            Image(
                painter = painterResource(R.drawable.ill_top_up_ab_screen_2),
                contentDescription = null,
                modifier =Modifier.size(
                    size = 104.dp,
                )
            )
            VerticalSpacer(
                12.dp,
            )
            Text(
                text = stringResource(
                    id = StringsR.string.mobile_top_up_ab_test_2_title,
                ),
                style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary),
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(
                4.dp,
            )
            Text(
                text = stringResource(
                    id = StringsR.string.mobile_top_up_ab_test_1_subtitle,
                ),
                style = YollaTextStyles.bodyM(YollaTextColors.secondary),
                textAlign = TextAlign.Center,
            )
        }
    }
    /**
     * This lazy-list item holds only a 16 dp vertical gap.
     */
    val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(
            16.dp,
        )
    }
    /**
     * With no fixed height, this card wraps its content: 24 + 12 + 24 = 60 dp of spacers plus the
     * title and image heights.
     */
    val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(
                color = YollaSurfaceColors.surface1,
                shape = RoundedCornerShape(16.dp)
            )
        , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            VerticalSpacer(
                24.dp,
            )
            // fillMaxWidth is needed because the column aligns children to the start; without it
            // the text would be only as wide as itself and TextAlign.Center would have no visible
            // effect.
            Text(
                text = stringResource(
                    id = StringsR.string.mobile_top_up_ab_test_2_title_other,
                ),
                modifier =Modifier.fillMaxWidth(),
                style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary),
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(
                12.dp,
            )
            // With no size modifier, the image is drawn at its painter's intrinsic size and sits
            // at the column's start edge.
            Image(
                painter = painterResource(R.drawable.ill_top_up_ab_screen_2_providers),
                contentDescription = null
            )
            VerticalSpacer(
                24.dp,
            )
        }
    }
    /**
     * Calls AbScreen2Content with 0.dp as its only argument.
     */
    val `lambda-4`: @Composable () -> Unit = {
        AbScreen2Content(0.dp)
    }
}
