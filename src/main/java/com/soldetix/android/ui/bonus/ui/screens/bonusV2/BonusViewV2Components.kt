/*
 * Builds the stateless Compose pieces of a bonus screen: a how-it-works card, a tappable referral
 * code row and an info button for the top bar. The card shows an illustration, a header and a body
 * text, then a three-step list drawn by HowItWorksBlock and HowItWorksStep. bonusAmount is
 * formatted by BonusViewV2TextFactory in two places. refLink reaches only the first step. A tap on
 * the copy icon in LinkField sends the link string back up through the step and the block to the
 * caller's onCopyLinkClick. No state is held here, so everything shown comes from the arguments
 * and resources.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonusV2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaCard
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaButtonDefaults
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.ui.bonus.impl.R
import com.soldetix.android.strings.R.string as strings

/**
 * The same bonusAmount string feeds both the header and the third step's reward terms. The card
 * does not format it, so callers must pass it ready to display.
 */
@Composable
fun BonusHowItWorksCard(
    bonusAmount: String,
    refLink: String,
    onCopyLinkClick: (String) -> Unit,
) {
    YollaCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The illustration has a fixed 281 by 120 dp size. Its null contentDescription marks
            // it as decorative for accessibility services.
            Image(
                modifier = Modifier
                    .width(281.dp)
                    .height(120.dp),
                painter = painterResource(R.drawable.bonus_screen_illustration),
                contentDescription = null,
            )
            VerticalSpacer(8.dp)
            // The header takes the full width and is centered, so whatever inviteHeader returns
            // wraps around the middle of the card.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = BonusViewV2TextFactory.inviteHeader(bonusAmount),
                style = YollaTextStyles.displayMAccent(color = YollaTextColors.primary),
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(8.dp)
            Text(
                text = stringResource(strings.bonus_feature_text_how_it_works),
                modifier = Modifier.fillMaxWidth(),
                style = YollaTextStyles.bodyL(color= YollaTextColors.primary),
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(16.dp)
            HowItWorksBlock(
                bonusAmount = bonusAmount,
                refLink = refLink,
                onLinkClick = onCopyLinkClick,
            )
        }
    }
}

/**
 * Clipping to a 16 dp rounded shape bounds everything the list row draws. onClick is passed
 * straight through, and the trailing arrow has no click handler of its own.
 */
@Composable
fun ReferralCodeRow(onClick: () -> Unit) {
    YollaListRow(
        modifier = Modifier.clip(RoundedCornerShape(16.dp)),
        leading = {
            Text(
                text = stringResource(R.string.bonus_feature_text_referral_code),
                style = YollaTextStyles.bodyL(color = YollaTextColors.primary),
            )
        },
        trailing = {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                tint = YollaIconColors.primary,
            )
        },
        onClick = onClick,
    )
}

/**
 * clip comes before clickable, so the press ripple is drawn inside the circle. The touch target is
 * the whole 48 dp box rather than just the icon.
 */
@Composable
fun BonusViewV2TopBarActions(
    onInfoClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .clickable(onClick = onInfoClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_info_v2),
            contentDescription = null,
            tint = YollaIconColors.primary,
        )
    }
}

/**
 * Three steps are always drawn in this fixed order. Only the first gets the link and the copy
 * callback. Only the third is marked last, so connector lines appear under the first two steps
 * only.
 */
@Composable
private fun HowItWorksBlock(
    bonusAmount: String,
    refLink: String,
    onLinkClick: (String) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Plain string resources are wrapped in AnnotatedString because HowItWorksStep takes that
        // type. The third step's title already comes from the factory.
        HowItWorksStep(
            title = AnnotatedString(stringResource(strings.bonus_feature_text_share_your_link)),
            iconRes = R.drawable.ic_step_share,
            link = refLink,
            isLast = false,
            onLinkClick = onLinkClick,
        )
        // The middle step relies on the defaults: it has no link field, it draws a connector, and
        // its click callback does nothing.
        HowItWorksStep(
            title = AnnotatedString(stringResource(strings.bonus_feature_text_your_friend_actions)),
            iconRes = R.drawable.ic_step_profile,
        )
        HowItWorksStep(
            title = BonusViewV2TextFactory.rewardTerms(bonusAmount),
            iconRes = R.drawable.ic_step_check,
            isLast = true,
        )
    }
}

@Composable
private fun HowItWorksStep(
    title: AnnotatedString,
    iconRes: Int,
    link: String? = null,
    isLast: Boolean = false,
    onLinkClick: (String) -> Unit = {},
) {
    // IntrinsicSize.Min makes the row as tall as its taller column, which gives the weighted
    // connector a bounded height to fill. For example, a 60 dp text column beside a 32 dp icon
    // leaves 28 dp, and the 4 dp padding above and below turns that into a 20 dp line.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier.height(IntrinsicSize.Min),
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BonusGradientIconCircle(iconRes = iconRes)
            // Connector line down to the next step
            if (!isLast) {
                // weight(1f) stretches the line over the height left under the icon. Padding is
                // applied before background, so the gaps next to the icons stay uncolored.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 4.dp)
                        .width(2.dp)
                        .background(
                            color = YollaBorderColors.border1,
                            shape = RoundedCornerShape(20.dp),
                        ),
                )
            }
        }
        HorizontalSpacer(16.dp)
        // weight(1f) gives the text all the width left after the 32 dp icon and the 16 dp spacer,
        // so long titles wrap instead of overflowing.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = YollaTextStyles.bodyL(
                    color = YollaTextColors.primary
                )
            )
            // link is non-null only for the first step, so only that step shows the copy field.
            if (link != null) {
                VerticalSpacer(8.dp)
                LinkField(link=link, onLinkClick = onLinkClick)
            }
            // The 20 dp gap separates the steps. Because the row measures its intrinsic height,
            // this gap also lengthens the connector toward the next icon. The last step skips it,
            // so the block ends at its text.
            if (!isLast) {
                VerticalSpacer(20.dp)
            }
        }
    }
}

/**
 * The field sizes itself to its content on a surface-colored rounded background. Tapping the link
 * text does nothing; only the copy icon is clickable.
 */
@Composable
private fun LinkField(link: String, onLinkClick: (String) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(
                color = YollaSurfaceColors.surface0,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(
            text = link,
            style = YollaTextStyles.bodyLAccent(
                color = YollaTextColors.primary
            )
        )
        HorizontalSpacer(8.dp)
        Icon(
            painter = painterResource(R.drawable.ic_copy),
            contentDescription = null,
            modifier = Modifier.clickable { onLinkClick(link) },
            tint = YollaIconColors.accent,
        )
    }
}

/**
 * Draws a circle with a vertical gradient, running from the secondary button's pressed container
 * color at the top to brand500 at the bottom. The 21 dp icon is centered inside it. HowItWorksStep
 * passes only iconRes, so the 32 dp size and inverted tint defaults apply there.
 */
@Composable
private fun BonusGradientIconCircle(
    iconRes: Int,
    modifier: Modifier = Modifier,
    size: Dp = 32.dp,
    tint: Color = YollaIconColors.inverted
) {
    // The secondary button colors are read only to supply the gradient's top color.
    val colors = YollaButtonDefaults.secondaryButtonColors()

    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colors.pressedContainerColor,
                        YollaIconColors.brand500,
                    ),
                )
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(21.dp),
            tint = tint,
        )
    }
}
