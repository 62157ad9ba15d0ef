/*
 * Holds composable lambdas that fill BonusViewV2 slots and build a sample rendering of it. The
 * last lambda ties the others together: it passes the green box as a slot and no-op click
 * handlers, so the view renders without navigation or a data source.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonusV2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.colors.YollaButtonDefaults

object `ComposableSingletons$BonusViewV2Kt` {
    /**
     * Both empty lambdas render nothing and serve as fixed instances wherever an empty composable
     * slot is needed.
     */
    internal var lambda_1: @Composable () -> Unit = {}

    internal var lambda_2: @Composable () -> Unit = {}

    /**
     * The tint follows the secondary button content color, so the QR icon matches a
     * secondary-styled button.
     */
    internal var lambda_3: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(com.soldetix.android.base.ui.compose.R.drawable.ic_qr),
            contentDescription = null,
            tint = YollaButtonDefaults.secondaryButtonColors().contentColor,
        )
    }

    /**
     * After 16 dp of top padding, the box fills the full width at 56 dp tall with 16 dp rounded
     * corners. Padding comes before background in the chain, so the green does not cover the gap.
     */
    internal var lambda_4: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .height(56.dp)
                .fillMaxWidth()
                .background(
                    color = Color.Green,
                    shape = RoundedCornerShape(16.dp)
                )
        )
    }

    /**
     * The first four arguments are positional, with lambda_4 as the fourth, and every callback is
     * an empty handler.
     */
    internal var lambda_5: @Composable () -> Unit = {
        BonusViewV2(
            "$3",
            "https://invite.example/ABC123",
            true,
            lambda_4,
            onBackPress = {},
            onTopUpBalanceClick = {},
            onInviteFriendsClick = {},
            onFaqClick = {},
            onAmbassadorClick = {},
        )
    }
}
