/*
 * Renders a titled vertical stack of promotional cards, each built from a HomePromoItem with a
 * title, a subtitle, optional badge chips, an optional call-to-action button and an image on the
 * right. HomeStayConnectedSection owns the headline and the gaps, HomePromoCard lays out one card,
 * and HomePromoChip draws one badge in either an alert or an outlined look. A tap on a card, or on
 * its button when shown, goes to the same callback with the card's Action. Nothing here keeps
 * state; what appears depends only on which optional fields of each item are filled.
 */
package com.soldetix.android.home.ui.screens.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.home.domain.entity.Action
import com.soldetix.android.home.domain.entity.HomePromoBadge
import com.soldetix.android.home.domain.entity.HomePromoItem
import com.soldetix.android.home.impl.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.asString
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.domain.entity.ButtonState
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimarySlot
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaButtonDefaults
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.base.ui.compose.preview.PreviewTheme

@Composable
fun HomeStayConnectedSection(
    cards: List<HomePromoItem>,
    onActionClick: (Action) -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty list skips the whole section, headline included, so nothing is drawn and the
    // caller's modifier has no effect.
    if (cards.isEmpty()) {
        return
    }

    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // Only the headline is inset by 20dp horizontally; the cards use the full width.
        Text(
            text = stringResource(R.string.feature_home_title_stay_connected),
            modifier = Modifier.padding(horizontal = 20.dp),
            style = YollaTextStyles.headlineM(YollaTextColors.primary)
        )

        VerticalSpacer(8.dp)

        // The 8dp spacer after the headline already separates it from the first card, so further
        // spacers go only between cards: n cards get n - 1 gaps.
        cards.forEachIndexed { index, card ->
            if (index > 0) {
                VerticalSpacer(8.dp)
            }

            HomePromoCard(
                item = card,
                onClick = { onActionClick(card.action) }
            )
        }
    }
}

@Composable
private fun HomePromoCard(
    item: HomePromoItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The title is resolved once for both the text and the image's contentDescription; ctaText
    // stays null when the item has no actionTitle, and that null later decides whether a button is
    // drawn at all.
    val title = item.title.asString()
    val ctaText = item.actionTitle?.asString()

    // clip precedes background and clickable so the fill and ripple are rounded, and the 20dp
    // padding is applied last so it lies inside the tappable area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(YollaRadiusSize.M.value))
            .background(YollaSurfaceColors.surface1)
            .clickable(onClick = onClick)
            .padding(20.dp),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column all width left after the fixed 48dp image: on a 360dp
        // card, 360 - 2 × 20 padding = 320dp, minus 48 leaves 272dp for the text.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = YollaTextStyles.headlineMAccent(YollaTextColors.primary)
            )

            VerticalSpacer(4.dp)

            Text(
                text = item.subtitle.asString(),
                modifier = Modifier.fillMaxWidth(),
                style = YollaTextStyles.bodyM(YollaTextColors.secondary)
            )

            // The badge row and its 8dp gap appear only when there is at least one badge; chips
            // sit 4dp apart, with no gap before the first.
            if (item.badges.isNotEmpty()) {
                VerticalSpacer(8.dp)
                Row {
                    item.badges.forEachIndexed { index, badge ->
                        if (index > 0) {
                            HorizontalSpacer(4.dp)
                        }
                        HomePromoChip(badge = badge)
                    }
                }
            }

            // With no actionTitle the card ends after the subtitle or badges, and only a tap on
            // the card itself dispatches the Action.
            if (ctaText != null) {
                VerticalSpacer(8.dp)

                // The colors are fetched once so the label uses the same contentColor the button
                // is drawn with.
                val buttonColors = YollaButtonDefaults.buttonColors()
                // The button reuses the card's onClick, so pressing either the button or the card
                // dispatches the same Action.
                YollaButtonPrimarySlot(
                    state = ButtonState.NORMAL,
                    paddingValues = PaddingValues(horizontal = 16.dp),
                    radius = YollaRadiusSize.XS.value,
                    buttonHeight = 40.dp,
                    colors = buttonColors,
                    onClick = onClick
                ) {
                    Text(text = ctaText, style = YollaTextStyles.bodyMAccent(buttonColors.contentColor))
                }
            }
        }

        // Alignment.Top on the row keeps the image at the top-right corner however tall the text
        // column grows.
        Image(
            modifier = Modifier.size(48.dp),
            painter = painterResource(item.imageRes),
            contentDescription = title,
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
private fun HomePromoChip(
    badge: HomePromoBadge,
    modifier: Modifier = Modifier
) {
    // Only the Alert style counts as alert; every other style falls to the outlined look with
    // accent text.
    val isAlert = badge.style == HomePromoBadge.Style.Alert
    val contentColor = if (isAlert) YollaTextColors.error else YollaTextColors.accent

    // Both branches add padding after the background or border, so the 8 by 4dp inset lies inside
    // the chip's shape; the alert chip is filled, the other one only outlined with a 1dp stroke.
    val chipModifier = if (isAlert) {
        modifier
            .background(
                color = YollaSurfaceColors.errorMuted,
                shape = RoundedCornerShape(YollaRadiusSize.XXS.value)
            )
            .padding(horizontal = 8.dp, vertical = 4.dp)
    } else {
        modifier
            .border(
                width = 1.dp,
                color = YollaBorderColors.border1,
                shape = RoundedCornerShape(YollaRadiusSize.XXS.value)
            )
            .padding(horizontal = 8.dp, vertical = 4.dp)
    }

    Box(
        modifier = chipModifier,
        contentAlignment = Alignment.Center
    ) {
        // The small body style is copied with weight W700 so badge text is bold whatever the base
        // style's weight.
        Text(
            text = badge.title.asString(),
            style = YollaTextStyles.bodyS(contentColor).copy(fontWeight = FontWeight.W700)
        )
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        // Because the list is empty, HomeStayConnectedSection returns before drawing, so this
        // preview shows no section content.
        HomeStayConnectedSection(cards = listOf(), onActionClick = {})
    }
}

@Preview
@Composable
private fun HomeStayConnectedSection_Preview() = PreviewTheme {
    // The four sample cards cover a button only, badges only, neither, and a button again; the
    // badges are built without an explicit style.
    HomeStayConnectedSection(
        cards = listOf(
            HomePromoItem(
                action = Action.MinuteBundles,
                imageRes = R.drawable.ic_home_promo_minute_bundles,
                title = TextResource(R.string.feature_home_card_title_minute_bundles),
                subtitle = TextResource(R.string.feature_home_card_subtitle_minute_bundles),
                actionTitle = TextResource(R.string.feature_home_button_get_bundle),
            ),
            HomePromoItem(
                action = Action.MinuteBundles,
                imageRes = R.drawable.ic_home_promo_minute_bundles,
                title = TextResource(R.string.feature_home_card_title_minute_bundles),
                subtitle = TextResource(R.string.feature_home_card_subtitle_minute_bundles),
                badges = listOf(
                    HomePromoBadge(title = TextResource("Nigeria • 100 min")),
                    HomePromoBadge(title = TextResource("+1")),
                ),
            ),
            HomePromoItem(
                action = Action.TravelEsim(null),
                imageRes = R.drawable.ic_home_promo_travel_esim,
                title = TextResource(R.string.feature_home_card_title_travel_e_sim),
                subtitle = TextResource(R.string.feature_home_card_subtitle_travel_e_sim),
            ),
            HomePromoItem(
                action = Action.ReachMe(null),
                imageRes = R.drawable.ic_home_promo_reachme,
                title = TextResource(R.string.feature_home_card_title_reach_me_numbers),
                subtitle = TextResource(R.string.feature_home_card_subtitle_reach_me_numbers_generic),
                actionTitle = TextResource(R.string.feature_home_button_get_local_number),
            ),
        ),
        onActionClick = { },
        modifier = Modifier.padding(16.dp),
    )
}
