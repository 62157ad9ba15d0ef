/*
 * Keeps two reusable row-content lambdas for a clickable row: one shows the referral-code prompt
 * text and the other shows a trailing right-arrow icon.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonusV2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

object `ComposableSingletons$BonusViewV2ComponentsKt` {
    /**
     * The string comes from the shared strings module, while the arrow below comes from the bonus
     * module's drawables; the accent headline style uses the primary text color.
     */
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                com.soldetix.android.strings.R.string.bonus_feature_text_have_a_referral_code
            ),
            style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
        )
    }

    /**
     * A null contentDescription marks the 24 dp arrow as decorative, so screen readers skip it.
     */
    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(com.soldetix.android.ui.bonus.impl.R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = YollaIconColors.primary,
        )
    }
}
