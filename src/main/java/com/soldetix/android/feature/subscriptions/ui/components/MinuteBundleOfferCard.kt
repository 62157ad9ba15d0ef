/*
 * Draws a subscription offer card whose price line and benefit list depend on which
 * MinuteBundleOfferCardState case it gets: Welcome, FirstMonth or Regular. MinuteBundleOfferCard
 * stacks OfferHeader, OfferBenefits and a full-width subscribe button, and only that button calls
 * onSubscribeClick. OfferHeader hands the price line to OfferPrice, which adds the discount
 * details only for FirstMonth. offerBenefitTexts picks the three benefit strings for each case,
 * and OfferBenefits turns each one into a check-marked row.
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
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleOfferCardState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.preview.PreviewTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaCard
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaBadge
import com.soldetix.android.strings.R

/**
 * Renders one card of each offer case, so the welcome benefit wording, the FirstMonth discount
 * line and the plain Regular price can be compared.
 */
@WithYollaThemesPreview
@Composable
private fun MinuteBundleOfferCardVariantsPreview() {
    PreviewTheme {
        Column(
            modifier = Modifier
                .background(YollaSurfaceColors.surface0)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            MinuteBundleOfferCard(
                state = MinuteBundleOfferCardState.Welcome(
                    id = "welcome",
                    countryName = "United Kingdom",
                    countryFlagUrl = null,
                    minutesCount = 30,
                    daysCount = 7,
                    priceText = "$0.99",
                    convertsAfterDays = 7,
                    regularDaysCount = 30,
                ),
                onSubscribeClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            MinuteBundleOfferCard(
                state = MinuteBundleOfferCardState.FirstMonth(
                    id = "first-month",
                    countryName = "United Kingdom",
                    countryFlagUrl = null,
                    minutesCount = 100,
                    daysCount = 30,
                    priceText = "$11.10",
                    oldPriceText = "$14.80",
                    badge = "25% OFF",
                ),
                onSubscribeClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            MinuteBundleOfferCard(
                state = MinuteBundleOfferCardState.Regular(
                    id = "regular",
                    countryName = "United Kingdom",
                    countryFlagUrl = null,
                    minutesCount = 100,
                    daysCount = 30,
                    priceText = "$11.10",
                ),
                onSubscribeClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
fun MinuteBundleOfferCard(
    state: MinuteBundleOfferCardState,
    onSubscribeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card is clipped to the medium radius but has no clickable modifier, so taps on the card
    // body do nothing; only the button below reacts.
    YollaCard(
        modifier = modifier.clip(RoundedCornerShape(YollaRadiusSize.M.value)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            OfferHeader(state = state)
            OfferBenefits(state = state)
            YollaButtonPrimary(
                text = stringResource(R.string.feature_subscriptions_offer_subscribe),
                modifier = Modifier.fillMaxWidth(),
                onClick = onSubscribeClick,
            )
        }
    }
}

@Composable
private fun OfferHeader(
    state: MinuteBundleOfferCardState,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Name and volume share the remaining width through weight, so the flag keeps its place on
        // the right. Long country names are cut to one ellipsized line.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    text = state.countryName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = YollaTextStyles.bodyL(YollaTextColors.secondary),
                )
                Text(
                    text = volumeDaysText(state.minutesCount, state.daysCount),
                    style = YollaTextStyles.titleSAccent(YollaTextColors.primary),
                )
            }

            HorizontalSpacer(width = 12.dp)

            BundleCountryFlag(
                flagUrl = state.countryFlagUrl,
            )
        }

        OfferPrice(state = state)
    }
}

@Composable
private fun OfferPrice(
    state: MinuteBundleOfferCardState,
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Price uses the larger titleMAccent style here, against titleSAccent in the available
        // layout of MinuteBundleCard.
        Text(
            text = state.priceText,
            style = YollaTextStyles.titleMAccent(YollaTextColors.accent2),
        )
        // The is check smart-casts state, which gives access to oldPriceText and badge.
        // oldPriceText is shown without a null check. badge may be null, in which case no spacer
        // is added either. Welcome and Regular show the price alone.
        if (state is MinuteBundleOfferCardState.FirstMonth) {
            HorizontalSpacer(width = 8.dp)
            Text(
                text = state.oldPriceText,
                style = YollaTextStyles.bodyM(YollaTextColors.muted)
                    .copy(textDecoration = TextDecoration.LineThrough),
            )
            state.badge?.let { badgeText ->
                HorizontalSpacer(width = 16.dp)
                YollaBadge(text = badgeText)
            }
        }
    }
}

@Composable
private fun OfferBenefits(
    state: MinuteBundleOfferCardState,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // One row per string, in list order. Every branch of offerBenefitTexts returns three
        // entries, so each card shows three check rows.
        offerBenefitTexts(state).forEach { benefitText ->
            OfferBenefitRow(benefitText = benefitText)
        }
    }
}

@Composable
private fun OfferBenefitRow(
    benefitText: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative check mark, with no content description, tinted in the accent icon color.
        Icon(
            painter = painterResource(com.soldetix.android.feature.subscriptions.ui.R.drawable.ic_check),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = YollaIconColors.accent,
        )
        HorizontalSpacer(width = 12.dp)
        // Weight lets the text take what is left after the 20dp icon and the 12dp gap. It wraps to
        // at most two lines before ending in an ellipsis.
        Text(
            text = benefitText,
            modifier = Modifier.weight(1f),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = YollaTextStyles.bodyM(YollaTextColors.primary),
        )
    }
}

/**
 * Welcome passes regularDaysCount first and convertsAfterDays second, so with the preview values
 * the resource receives 30 and then 7; swapping them would swap the numbers in the sentence.
 * FirstMonth and Regular share one list, and the calls line appears for all three cases.
 */
@Composable
private fun offerBenefitTexts(state: MinuteBundleOfferCardState): List<String> =
    when (state) {
        is MinuteBundleOfferCardState.Welcome -> listOf(
            stringResource(
                R.string.feature_subscriptions_offer_benefit_welcome_converts_format,
                state.regularDaysCount,
                state.convertsAfterDays,
            ),
            stringResource(R.string.feature_subscriptions_offer_benefit_calls),
            stringResource(R.string.feature_subscriptions_offer_benefit_cancel_anytime),
        )

        is MinuteBundleOfferCardState.FirstMonth,
        is MinuteBundleOfferCardState.Regular,
        -> listOf(
            stringResource(R.string.feature_subscriptions_offer_benefit_cheaper_payg),
            stringResource(R.string.feature_subscriptions_offer_benefit_calls),
            stringResource(R.string.feature_subscriptions_offer_benefit_auto_renews),
        )
    }

/**
 * Same resource and argument order as the helper in MinuteBundleCard.kt. That helper is private,
 * so this file keeps its own copy.
 */
@Composable
private fun volumeDaysText(
    minutesCount: Int,
    daysCount: Int,
): String =
    stringResource(
        R.string.feature_subscriptions_card_volume_days,
        minutesCount.toString(),
        daysCount.toString(),
    )

@Composable
private fun MinuteBundleOfferCardPreview() {
    MainTheme {
        MinuteBundleOfferCard(
            state = MinuteBundleOfferCardState.Welcome(
                id = "GB",
                countryName = PREVIEW_COUNTRY_NAME,
                countryFlagUrl = "https://flags.example/gb.png",
                minutesCount = 400,
                daysCount = 30,
                priceText = "€1.99",
                regularDaysCount = 30,
                convertsAfterDays = 4,
            ),
            onSubscribeClick = {},
        )
    }
}

/**
 * Private to this file, so it does not clash with the constant of the same name in
 * MinuteBundleCard.kt.
 */
private const val PREVIEW_COUNTRY_NAME = "United Kingdom"
