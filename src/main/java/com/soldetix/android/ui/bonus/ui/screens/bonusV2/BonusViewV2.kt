/*
 * Lays out the bonus screen in Compose. A full-size surface box hosts a scaffold whose top bar
 * holds the title, the optional back callback and the info actions. The scaffold body stacks a
 * scrolling list above a fixed row of share buttons. The screen keeps no state of its own: every
 * value comes from parameters and every click goes back to the caller, and the share callbacks
 * receive the same refLink that the card is given. A preview renders it in light and dark themes
 * with sample data.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonusV2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.applyIf
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonSecondarySlot
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

import com.soldetix.android.strings.R as StringsR
import com.soldetix.android.ui.bonus.impl.R

/**
 * Bonus screen: banner, "how it works" card with the referral link, an optional referral code row
 * and buttons to share the link or its QR code.
 */
@Composable
public fun BonusViewV2(
    bonusAmount: String,
    refLink: String,
    isReferralCodeAvailable : Boolean,
    banner : @Composable () -> Unit = {},
    onBackClick: (() -> Unit)? = null,
    applySystemBarsPadding: Boolean = false,
    onInfoClick: () -> Unit,
    onReferralCodeClick: () -> Unit,
    onCopyLinkClick: (String) -> Unit,
    onShareLinkClick: (String) -> Unit,
    onShareQrClick: (String) -> Unit,
    bottomBar: @Composable () -> Unit = {},
) {
    // The box is tagged "screen_bonus" for UI tests and is painted with surface0 under the
    // scaffold, so any space taken by system bar padding on the scaffold still shows the screen
    // colour.
    Box(
        modifier = Modifier
            .yollaTestTag("screen_bonus")
            .fillMaxSize()
            .background(YollaSurfaceColors.surface0),
        contentAlignment = Alignment.TopStart,
    ) {
        // System bars padding is applied only when applySystemBarsPadding is true, and it is false
        // by default. The top bar gets zero WindowInsets, so it adds no inset padding of its own
        // on top of that.
        YollaScaffold(
            modifier = Modifier.applyIf(applySystemBarsPadding, modifier = Modifier.systemBarsPadding()),
            bottomBar = bottomBar,
            topBar = {
                YollaTopBar(
                    title = stringResource(StringsR.string.bonus_feature_title_bonus),
                    onBackClick = onBackClick,
                    actions = { BonusViewV2TopBarActions(onInfoClick) },
                    containerColor = YollaSurfaceColors.surface0,
                    expandedHeight = 48.dp,
                    windowInsets = WindowInsets(0, 0, 0, 0),
                )
            },
            containerColor = YollaSurfaceColors.surface0,
        ) {
            Column(
                modifier = Modifier
            ) {

                // weight(1F) gives the list all the height left after the button row is measured.
                // This keeps the buttons pinned at the bottom while the list scrolls, with 16dp
                // between items.
                LazyColumn(
                    modifier = Modifier.weight(1F),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The banner item is always added, even when banner is the default empty
                    // lambda.
                    item {
                        banner.invoke()

                    }
                    item {
                        BonusHowItWorksCard(
                            bonusAmount = bonusAmount,
                            refLink = refLink,
                            onCopyLinkClick = onCopyLinkClick
                        )
                    }
                    // The referral code row exists only when the flag is true. Otherwise the list
                    // ends with the how-it-works card.
                    if (isReferralCodeAvailable) {
                        item {
                            ReferralCodeRow(
                                onClick = onReferralCodeClick
                            )
                        }
                    }
                }

                // The row sits outside the LazyColumn, so the share buttons never scroll away.
                Row(
                    modifier = Modifier
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // weight(1F) makes the primary button take whatever width remains after the
                    // 12dp spacer and the QR button's own width.
                    YollaButtonPrimary(
                        text = stringResource(StringsR.string.bonus_feature_button_share_link),
                        modifier = Modifier.weight(1F),
                        onClick = { onShareLinkClick(refLink) },
                        leadingIcon = R.drawable.ic_share
                    )

                    HorizontalSpacer(12.dp)

                    // Like the primary button, the QR button passes refLink unchanged to its
                    // callback.
                    YollaButtonSecondarySlot(
                        onClick = { onShareQrClick(refLink) },
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_qr),
                            contentDescription = null,
                            tint = YollaIconColors.primary
                        )
                    }

                }

            }

        }
    }
}

@PreviewLightDark
@Composable
private fun Prev1(){
    MainTheme {

        // The parameters left out here keep their defaults, so the banner and bottom bar are
        // empty, onBackClick is null and no system bars padding is applied.
        BonusViewV2(
            bonusAmount = "48 €",
            refLink = "invite.example/334345",
            isReferralCodeAvailable = true,
            onInfoClick = {},
            onReferralCodeClick = {},
            onCopyLinkClick = {},
            onShareQrClick = {},
            onShareLinkClick = {}
        )
    }
}
