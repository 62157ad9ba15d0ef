/*
 * Renders a tappable, rounded welcome-offer card from an OffersUiState.Offer: an icon on the left,
 * then a title, an optional subtitle and price line, a divider, and an action label with a
 * chevron. OfferCard builds the layout and hands the optional line to OfferSubtitleRow, which
 * emits nothing, not even its top gap, when subtitle, price and oldPrice are all null or blank.
 * The card keeps no state and only forwards taps to the caller's onClick. Two previews render it
 * with and without a price, using sample offers from previewOffer.
 */
package com.soldetix.android.feature.welcomeoffers.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaCornerSize
import com.soldetix.android.feature.welcomeoffers.impl.R
import com.soldetix.android.feature.welcomeoffers.domain.entity.OfferIcon
import com.soldetix.android.feature.welcomeoffers.ui.offers.OffersUiState

@Composable
fun OfferCard(
    offer: OffersUiState.Offer,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. Clip comes before background so the fill is rounded, and before
    // clickable so the ripple stays inside the corners. Padding comes last, so the 20dp inset is
    // still part of the tappable area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(YollaCornerSize.M.value))
            .background(YollaSurfaceColors.surface1)
            .clickable(onClick = onClick)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon comes from offer.icon via toDrawableRes. A null contentDescription marks it
            // as decorative for accessibility services, and the same holds for the chevron below.
            Image(
                painter = painterResource(offer.icon.toDrawableRes()),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
            )

            HorizontalSpacer(16.dp)

            // weight(1f) gives this column the width left over after the 48dp icon and 16dp
            // spacer, so long titles wrap instead of pushing past the card edge.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = offer.title,
                    style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
                )

                // OfferSubtitleRow emits its children straight into this Column. Its spacer and
                // row therefore stack vertically between the title and the divider.
                OfferSubtitleRow(offer)

                VerticalSpacer(12.dp)

                HorizontalDivider(color = YollaBorderColors.border1)

                VerticalSpacer(12.dp)

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        text = offer.actionTitle,
                        style = YollaTextStyles.bodyMAccent(YollaTextColors.accent2),
                    )

                    HorizontalSpacer(4.dp)

                    Image(
                        painter = painterResource(id = R.drawable.shevron_orange),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                }
            }
        }
    }
}

@Composable
private fun OfferSubtitleRow(offer: OffersUiState.Offer) {
    // The fields are copied to locals so the isNullOrBlank checks smart-cast them to non-null
    // String for the Text calls below.
    val subtitle = offer.subtitle
    val price = offer.price
    val oldPrice = offer.oldPrice

    val hasContent = !subtitle.isNullOrBlank() ||
        !price.isNullOrBlank() || !oldPrice.isNullOrBlank()

    // Returning early skips the 4dp gap as well. When nothing is shown, the title sits directly
    // above the 12dp spacer and divider.
    if (!hasContent) return

    VerticalSpacer(4.dp)

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        if (!subtitle.isNullOrBlank()) {
            Text(
                text = subtitle,
                style = YollaTextStyles.bodyM(YollaTextColors.secondary),
            )
        }

        // A 4dp gap is added before an item only if an earlier item was shown. For example, with
        // subtitle null, price "+$30.00" and oldPrice set, the row is price, gap, struck-through
        // oldPrice, with no leading gap.
        if (!price.isNullOrBlank()) {
            if (!subtitle.isNullOrBlank()) HorizontalSpacer(4.dp)

            Text(
                text = price,
                style = YollaTextStyles.bodyMAccent(YollaTextColors.accent2),
            )
        }

        if (!oldPrice.isNullOrBlank()) {
            if (!subtitle.isNullOrBlank() || !price.isNullOrBlank()) {
                HorizontalSpacer(4.dp)
            }

            // copy keeps the muted bodyM style and adds only the strike-through, marking this as
            // the replaced price.
            Text(
                text = oldPrice,
                style = YollaTextStyles.bodyM(YollaTextColors.muted)
                    .copy(textDecoration = TextDecoration.LineThrough),
            )
        }
    }
}

@Preview
@Composable
private fun OfferCardWithPricePreview() {
    MainTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(YollaSurfaceColors.surface0)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each previewOffer(price = ...) call also sets the subtitle "100 min •". The row
            // therefore shows subtitle, gap, then price.
            OfferCard(
                offer = previewOffer(price = "+$30.00"),
                onClick = {},
            )

            OfferCard(
                offer = previewOffer(price = "-50%"),
                onClick = {},
            )
        }
    }
}

@Preview
@Composable
private fun OfferCardWithoutPricePreview() {
    MainTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(YollaSurfaceColors.surface0)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // With no price, previewOffer sets subtitle and price to null. The subtitle row then
            // appears only if the Offer's oldPrice has text.
            OfferCard(
                offer = previewOffer(),
                onClick = {},
            )

            // copy swaps the icon and title, so this card shows a second icon mapping and
            // different title text in the same layout.
            OfferCard(
                offer = previewOffer().copy(
                    icon = OfferIcon.Bonus,
                    title = "Like our app?",
                ),
                onClick = {},
            )
        }
    }
}

/** Sample offer for the previews above; only the price differs between them. */
private fun previewOffer(price: String? = null) = OffersUiState.Offer(
    id = "preview",
    icon = OfferIcon.Calls,
    title = "Save 20% on your first minute bundle",
    subtitle = if (price != null) "100 min \u2022" else null,
    price = price,
    actionTitle = "Get first minute bundle",
    deeplink = "",
)
