/*
 * Draws a tappable card for one minute bundle, choosing between the Available and Owned cases of
 * MinuteBundleCardState. The Available case shows country, volume and price with a "get" prompt.
 * The Owned case shows status, minutes left, a progress bar and an optional next payment row.
 * MinuteBundleCard wraps either branch in a rounded, clickable YollaCard, and the private helpers
 * below supply the text and widgets both branches share. In the owned branch, colors are picked
 * from ownedStatus and isMinutesDepleted before any layout is built.
 */
package com.soldetix.android.feature.subscriptions.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleCardState
import com.soldetix.android.feature.subscriptions.ui.model.OwnedStatus
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.preview.PreviewTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaCard
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaBadge
import com.soldetix.android.strings.R

/**
 * Stacks three Available cards on surface0: a plain price, a discounted price with a
 * struck-through old price and a badge, and a regular price. This lets the optional parts of the
 * price line be compared side by side.
 */
@WithYollaThemesPreview
@Composable
private fun MinuteBundlePreviewAvailable() {
    PreviewTheme {
        Column(
            modifier = Modifier
                .background(YollaSurfaceColors.surface0)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            MinuteBundleCard(
                state = MinuteBundleCardState.Available(
                    id = "available-welcome",
                    countryName = "United Kingdom",
                    countryFlagUrl = null,
                    minutesCount = 30,
                    daysCount = 7,
                    priceText = "$0.99",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            MinuteBundleCard(
                state = MinuteBundleCardState.Available(
                    id = "available-discount",
                    countryName = "United Kingdom",
                    countryFlagUrl = null,
                    minutesCount = 30,
                    daysCount = 7,
                    priceText = "$9.10",
                    oldPriceText = "$11.10",
                    badge = "25% OFF",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            MinuteBundleCard(
                state = MinuteBundleCardState.Available(
                    id = "available-regular",
                    countryName = "United Kingdom",
                    countryFlagUrl = null,
                    minutesCount = 30,
                    daysCount = 7,
                    priceText = "$11.10",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Shows four Owned variants: full, fully spent, expired with a quarter left, and one with no next
 * payment date, which drops the bottom row entirely.
 */
@WithYollaThemesPreview
@Composable
private fun MinuteBundlePreviewOwned() {
    PreviewTheme {
        Column(
            modifier = Modifier
                .background(YollaSurfaceColors.surface0)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            MinuteBundleCard(
                state = MinuteBundleCardState.Owned(
                    id = "owned-full",
                    countryName = "United Kingdom",
                    countryFlagUrl = null,
                    minutesCount = 30,
                    daysCount = 7,
                    ownedStatus = OwnedStatus.Active,
                    remainMinutes = 30,
                    remainProgress = 1f,
                    nextPaymentDate = "March 1, 2025",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            MinuteBundleCard(
                state = MinuteBundleCardState.Owned(
                    id = "owned-spent",
                    countryName = "United Kingdom",
                    countryFlagUrl = null,
                    minutesCount = 30,
                    daysCount = 7,
                    ownedStatus = OwnedStatus.Active,
                    remainMinutes = 0,
                    remainProgress = 0f,
                    nextPaymentDate = "March 1, 2025",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            MinuteBundleCard(
                state = MinuteBundleCardState.Owned(
                    id = "owned-expired",
                    countryName = "United Kingdom",
                    countryFlagUrl = null,
                    minutesCount = 30,
                    daysCount = 7,
                    ownedStatus = OwnedStatus.Expired,
                    remainMinutes = 12,
                    remainProgress = 0.25f,
                    nextPaymentDate = "March 1, 2025",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            MinuteBundleCard(
                state = MinuteBundleCardState.Owned(
                    id = "owned-no-next-payment",
                    countryName = "United Kingdom",
                    countryFlagUrl = null,
                    minutesCount = 30,
                    daysCount = 7,
                    ownedStatus = OwnedStatus.Active,
                    remainMinutes = 30,
                    remainProgress = 1f,
                    nextPaymentDate = null,
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Renders a minute-bundle card either as an offer available to buy or as the status of an
 * owned bundle, based on [state].
 */
@Composable
fun MinuteBundleCard(
    state: MinuteBundleCardState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clip comes before clickable so the press ripple stays inside the rounded corners. The
    // caller's modifier is applied first, so any size or padding passed in sits outside the clip.
    YollaCard(
        modifier = modifier
            .clip(RoundedCornerShape(YollaRadiusSize.M.value))
            .clickable(onClick = onClick),
    ) {
        // The single onClick covers the whole card in both branches; neither content layout has
        // click targets of its own.
        when (state) {
            is MinuteBundleCardState.Available -> AvailableContent(state)
            is MinuteBundleCardState.Owned -> OwnedContent(state)
        }
    }
}

/**
 * Two rows split by a separator. The top row gives name and volume the remaining width through
 * weight, with the flag pinned right. The bottom row uses SpaceBetween to push the price details
 * left and the "get" label with its chevron right.
 */
@Composable
private fun AvailableContent(available: MinuteBundleCardState.Available) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // Long country names are cut to one ellipsized line, so the flag keeps its place
                // in the row.
                Text(
                    text = available.countryName,
                    style = YollaTextStyles.bodyL(YollaTextColors.secondary),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = volumeDaysText(available.minutesCount, available.daysCount),
                    style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
                )
            }
            HorizontalSpacer(12.dp)
            BundleCountryFlag(flagUrl = available.countryFlagUrl)
        }

        YollaSeparator(color = YollaBorderColors.border1)

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(available.priceText, style = YollaTextStyles.titleSAccent(YollaTextColors.accent2))
                // Old price and badge are each optional, and when one is null neither it nor its
                // spacer is composed. With the discount preview the line reads "$9.10", a 4dp gap,
                // the struck-through "$11.10", a 16dp gap, then the badge.
                available.oldPriceText?.let { old ->
                    HorizontalSpacer(4.dp)
                    Text(
                        text = old,
                        style = YollaTextStyles.bodyM(YollaTextColors.muted)
                            .copy(textDecoration = TextDecoration.LineThrough),
                    )
                }
                available.badge?.let { badge ->
                    HorizontalSpacer(16.dp)
                    YollaBadge(text = badge)
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.feature_subscriptions_card_get),
                    style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
                )
                HorizontalSpacer(4.dp)
                RightIcon()
            }
        }
    }
}

/**
 * Flag, name and volume sit on top with a chevron. Below come a status and minutes-left row over a
 * progress bar, then the optional next payment row.
 */
@Composable
private fun OwnedContent(owned: MinuteBundleCardState.Owned) {
    // Status text and bar switch to the error color only when the bundle is Expired, while the
    // minutes label switches only on isMinutesDepleted. The two signals are independent: an
    // expired bundle whose minutes are not depleted shows a red status and bar but a
    // primary-colored label.
    val statusColor = if (owned.ownedStatus == OwnedStatus.Expired) YollaTextColors.error else YollaTextColors.accent
    val remainColor = if (owned.isMinutesDepleted) YollaTextColors.error else YollaTextColors.primary
    val barColor = if (owned.ownedStatus == OwnedStatus.Expired) YollaTextColors.error else YollaIconColors.brand500

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Here the flag leads the row and the chevron closes it, the reverse of the available
            // layout, where the flag sits at the end.
            BundleCountryFlag(flagUrl = owned.countryFlagUrl)
            HorizontalSpacer(12.dp)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                Text(
                    text = owned.countryName,
                    style = YollaTextStyles.titleSAccent(YollaTextColors.primary),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = volumeDaysText(owned.minutesCount, owned.daysCount),
                    style = YollaTextStyles.bodyM(YollaTextColors.primary),
                )
            }
            HorizontalSpacer(16.dp)
            RightIcon()
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Status is spread left and the remaining-minutes label right with SpaceBetween. The
            // status is held to one ellipsized line.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = ownedStatusText(owned.ownedStatus),
                    style = YollaTextStyles.bodyLAccent(statusColor),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                OwnedRemainLabel(owned, remainColor)
            }
            // The bar width follows remainProgress, not remainMinutes. Both come separately from
            // the state, so the label and the bar agree only when the caller keeps them in step.
            BundleRemainProgress(progress = owned.remainProgress, color = barColor)
        }

        // When nextPaymentDate is null the whole row, label included, is left out. The date string
        // is shown exactly as given, with no formatting applied here.
        owned.nextPaymentDate?.let { nextPaymentDate ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(R.string.feature_subscriptions_card_next_payment),
                    style = YollaTextStyles.bodyM(YollaTextColors.primary),
                )
                Text(
                    text = nextPaymentDate,
                    style = YollaTextStyles.bodyMAccent(YollaTextColors.primary),
                )
            }
        }
    }
}

/** "X min left" line; unknown remaining minutes show as 0. */
@Composable
private fun OwnedRemainLabel(owned: MinuteBundleCardState.Owned, color: Color) {
    val remain = owned.remainMinutes ?: 0
    // The count is turned into a string before formatting, so remainMinutes 20 fills the
    // placeholder as "20".
    Text(
        text = stringResource(R.string.feature_subscriptions_card_min_left, remain.toString()),
        style = YollaTextStyles.bodyM(color),
    )
}

/** Slim rounded progress bar: a filled track over a surface-colored background. */
@Composable
private fun BundleRemainProgress(progress: Float, color: Color) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(YollaSurfaceColors.surface0),
    ) {
        // coerceIn keeps the fraction within 0..1, so 1.4 draws a full bar and -0.2 draws nothing.
        // fillMaxHeight makes the fill match the 8dp track, and the outer clip trims the fill at
        // the track's rounded ends.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .background(color, RoundedCornerShape(4.dp)),
        )
    }
}

/**
 * Both numbers are converted to strings first. With 30 minutes and 7 days, the resource receives
 * "30" and "7" in that order.
 */
@Composable
private fun volumeDaysText(minutes: Int, days: Int): String =
    stringResource(R.string.feature_subscriptions_card_volume_days, minutes.toString(), days.toString())

/**
 * Maps each OwnedStatus to its label. Active reuses a general subscriptions string, while Expired
 * has one specific to the card.
 */
@Composable
private fun ownedStatusText(status: OwnedStatus): String =
    when (status) {
        OwnedStatus.Active -> stringResource(R.string.subs_active)
        OwnedStatus.Expired -> stringResource(R.string.feature_subscriptions_card_expired)
    }

/**
 * Chevron used at the end of both layouts. The 4dp padding inside the 24dp size leaves a 16dp
 * glyph, and the null content description marks it as decorative for accessibility services.
 */
@Composable
private fun RightIcon() {
    Icon(
        painter = painterResource(com.soldetix.android.feature.subscriptions.ui.R.drawable.ic_chevron_right_rounded),
        contentDescription = null,
        modifier = Modifier
            .size(24.dp)
            .padding(4.dp),
        tint = YollaIconColors.primary,
    )
}

// region Previews

private const val PREVIEW_COUNTRY_NAME = "United Kingdom"
private const val PREVIEW_NEXT_PAYMENT_DATE = "March 1, 2025"

/**
 * Available card with no old price and no badge, so only the price and the "get" label appear in
 * the bottom row.
 */
@Preview(showBackground = true)
@Composable
private fun MinuteBundleCardAvailablePreview() {
    MainTheme {
        MinuteBundleCard(
            state = MinuteBundleCardState.Available(
                id = "b1",
                countryName = PREVIEW_COUNTRY_NAME,
                countryFlagUrl = null,
                minutesCount = 25,
                daysCount = 400,
                priceText = "$1.37/min",
                oldPriceText = null,
                badge = null,
            ),
            onClick = {},
        )
    }
}

/**
 * Owned card halfway through. remainProgress 0.5 draws a half-width bar, and isMinutesDepleted
 * false keeps the label primary. Active status keeps both the status text and the bar out of the
 * error color.
 */
@Preview(showBackground = true)
@Composable
private fun MinuteBundleCardOwnedPreview() {
    MainTheme {
        MinuteBundleCard(
            state = MinuteBundleCardState.Owned(
                id = "b1",
                countryName = PREVIEW_COUNTRY_NAME,
                countryFlagUrl = null,
                minutesCount = 25,
                daysCount = 400,
                ownedStatus = OwnedStatus.Active,
                nextPaymentDate = PREVIEW_NEXT_PAYMENT_DATE,
                remainMinutes = 20,
                isMinutesDepleted = false,
                remainProgress = 0.5f,
            ),
            onClick = {},
        )
    }
}

// endregion
