/*
 * Renders the welcome-offers screen from an OffersUiState as a top bar with a close button over
 * one lazy list. The list starts with a header: gift image, two titles, a timer slot and a country
 * row. The header is followed by either shimmer placeholders or the offer sections. The single
 * isLoading flag switches both the timer slot and the list body, so a loading screen shows a timer
 * shimmer plus three card shimmers, while a loaded screen shows the timer text and each section's
 * header and cards. The composables keep no state of their own and report every tap through the
 * callbacks. Two previews render sample loaded and loading states.
 */
package com.soldetix.android.feature.welcomeoffers.ui.offers

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.ShimmerEffect
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v2.colors.YollaGradients
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaCornerSize
import com.soldetix.android.feature.welcomeoffers.domain.entity.CountryUiItem
import com.soldetix.android.feature.welcomeoffers.domain.entity.OfferIcon
import com.soldetix.android.feature.welcomeoffers.impl.R
import com.soldetix.android.feature.welcomeoffers.ui.components.CountryListItem
import com.soldetix.android.feature.welcomeoffers.ui.components.OfferCard
import com.soldetix.android.strings.R as StringsR

/**
 * Stateless: callers change the screen only by passing a new state. onOfferClick defaults to a
 * no-op, so cards still take taps but nothing happens unless a handler is given; a null bottomBar
 * is handed to the scaffold unchanged.
 */
@Composable
fun OffersView(
    state: OffersUiState,
    onCloseClick: () -> Unit,
    onCountryClick: () -> Unit,
    onOfferClick: (OffersUiState.Offer) -> Unit = {},
    bottomBar: (@Composable () -> Unit)? = null,
) {
    // With applyWindowInsets set to false the screen pads for system bars itself:
    // statusBarsPadding on the top bar and navigationBarsPadding on the list. Dropping either lets
    // that content slide under the system bars.
    YollaScaffold(
        bottomBar = bottomBar,
        topBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .height(64.dp)
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Taps go straight to onCloseClick, with no confirmation step in between.
                IconButton(onClick = onCloseClick) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close",
                        tint = YollaTextColors.primary
                    )
                }
            }
        },
        applyWindowInsets = false
    ) {
        // The header is an item inside the same LazyColumn, so it scrolls away together with the
        // offers. Top padding is left out here because the header begins with its own 12dp spacer.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A fixed key keeps the header's identity stable while the items after it switch
            // between placeholders and sections.
            item(key = "header") {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    VerticalSpacer(12.dp)
                    Image(
                        painter = painterResource(R.drawable.gift),
                        contentDescription = "Gift"
                    )
                    VerticalSpacer(8.dp)
                    // Color.Unspecified is passed so that the brush set by copy fills the text
                    // with the gradient instead of a solid colour.
                    Text(
                        text = stringResource(StringsR.string.feature_welcome_offers_text_exclusive_welcome_offers),
                        textAlign = TextAlign.Center,
                        style = YollaTextStyles.titleMAccent(Color.Unspecified)
                            .copy(brush = YollaGradients.brightOrange)
                    )
                    Text(
                        text = stringResource(StringsR.string.feature_welcome_offers_text_for_new_users),
                        textAlign = TextAlign.Center,
                        style = YollaTextStyles.titleMAccent(YollaTextColors.primary)
                    )
                    VerticalSpacer(16.dp)

                    // The when has no else branch. While loading, the shimmer shows whatever the
                    // timer holds. Once loaded, a blank timer draws nothing, but the 32dp spacer
                    // below still follows; for example, isLoading false with timer "" leaves just
                    // the gap.
                    when {
                        state.isLoading -> TimerPlaceholder()
                        state.timer.isNotBlank() -> TimerPill(timer = state.timer)
                    }
                    
                    VerticalSpacer(32.dp)

                    // The country row shows in both the loading and loaded states, and a tap calls
                    // onCountryClick with no argument.
                    YollaShapeContainer(
                        shape = RoundedCornerShape(YollaCornerSize.M.value)
                    ) {
                        CountryListItem(
                            country = state.country,
                            onClick = onCountryClick
                        )
                    }
                }
            }

            // While isLoading is true, any sections in the state are ignored and
            // LOADING_PLACEHOLDER_COUNT shimmer cards are shown instead.
            if (state.isLoading) {
                // With the count of 3, the keys come out as placeholder_0, placeholder_1 and
                // placeholder_2.
                items(
                    count = LOADING_PLACEHOLDER_COUNT,
                    key = { "placeholder_$it" }
                ) {
                    // PLACEHOLDER_GAP is the same 8dp as the top padding on real offer cards, so
                    // the spacing stays the same when the data arrives.
                    OfferCardPlaceholder(
                        modifier = Modifier.padding(top = PLACEHOLDER_GAP)
                    )
                }
            } else {
                // Each section adds one header item and then its offers. A section whose items
                // list is empty still shows its header, and section ids must be unique because
                // they form the header keys.
                state.sections.forEach { section ->
                    item(key = "section_header_${section.id}") {
                        Text(
                            text = section.name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, top = 16.dp),
                            style = YollaTextStyles.headlineM(YollaTextColors.primary)
                        )
                    }
                    // The key joins the section id and the offer id, so the same offer id may
                    // appear in two sections; for example, "save_on_calls_bundle" and
                    // "other_offers_bundle" can coexist. Offer ids must still differ within a
                    // section, since lazy list keys have to be unique.
                    items(
                        items = section.items,
                        key = { offer -> "${section.id}_${offer.id}" }
                    ) { offer ->
                        OfferCard(
                            offer = offer,
                            onClick = { onOfferClick(offer) },
                            modifier = Modifier.padding(top = 8.dp)
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun TimerPill(timer: String) {
    // The timer string is shown exactly as given, with no formatting here. The pill sizes itself
    // to the text plus 16dp horizontal and 9dp vertical padding.
    Box(
        modifier = Modifier
            .background(
                color = YollaSurfaceColors.surface1,
                shape = RoundedCornerShape(YollaCornerSize.S.value)
            )
            .padding(horizontal = 16.dp, vertical = 9.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // As with the title, Color.Unspecified lets the gradient brush supply the text colour.
        Text(
            text = timer,
            style = YollaTextStyles.headlineMAccent(Color.Unspecified)
                .copy(brush = YollaGradients.brightOrange)
        )
    }
}

@Composable
private fun TimerPlaceholder() {
    // The S corner size matches the TimerPill background, so the shimmer and the pill have the
    // same shape when one replaces the other.
    val shimmerShape = RoundedCornerShape(YollaCornerSize.S.value)
    ShimmerEffect(
        modifier = Modifier
            .width(TIMER_PLACEHOLDER_WIDTH)
            .height(TIMER_PLACEHOLDER_HEIGHT)
            .clip(shimmerShape)
    )
}

@Composable
private fun OfferCardPlaceholder(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so its top padding lies outside the 134dp
    // shimmer and the clipped shape covers only the card area.
    val shimmerShape = RoundedCornerShape(YollaCornerSize.M.value)
    ShimmerEffect(
        modifier = modifier
            .fillMaxWidth()
            .height(PLACEHOLDER_HEIGHT)
            .clip(shimmerShape)
    )
}

/**
 * These sizes set the shape of the placeholders only; real cards and the pill size themselves from
 * their content.
 */
private val PLACEHOLDER_HEIGHT = 134.dp
private val PLACEHOLDER_GAP = 8.dp
private val TIMER_PLACEHOLDER_WIDTH = 200.dp
private val TIMER_PLACEHOLDER_HEIGHT = 37.dp
/**
 * Sets how many offer-card shimmers the loading list shows.
 */
private const val LOADING_PLACEHOLDER_COUNT = 3

/**
 * Loaded preview: a non-blank timer shows the pill, and two sample sections fill the list.
 */
@Preview
@Composable
private fun OffersViewPreview() {
    MainTheme {
        OffersView(
            state = OffersUiState(
                timer = "01d, 55:30",
                country = CountryUiItem(regionCode = "US", name = "United States", flagUrl = ""),
                sections = previewSections()
            ),
            onCloseClick = {},
            onCountryClick = {},
            onOfferClick = {}
        )
    }
}

@Preview(name = "Loading Placeholders")
@Composable
private fun OffersViewLoadingPreview() {
    MainTheme {
        // Loading preview: sections keep their default because isLoading alone decides that
        // placeholders are shown, and the country row still appears.
        OffersView(
            state = OffersUiState(isLoading = true, country = CountryUiItem(regionCode = "US", name = "United States", flagUrl = "")),
            onCloseClick = {},
            onCountryClick = {},
            onOfferClick = {}
        )
    }
}

/**
 * Sample data for the previews only. It has two sections, holding two and three offers. Some
 * offers include oldPrice and price and some omit them, and one passes a null subtitle, so the
 * preview exercises the different offer inputs. The deeplink values are stored in each Offer but
 * are not read anywhere in this file.
 */
private fun previewSections(): List<OffersUiState.Section> = listOf(
    OffersUiState.Section(
        id = "save_on_calls",
        name = "Save on calls",
        items = listOf(
            OffersUiState.Offer(
                id = "bundle",
                icon = OfferIcon.Calls,
                title = "Save 20% on your first minute bundle",
                subtitle = "100 min •",
                oldPrice = "$13.10",
                price = "$11.10",
                actionTitle = "Get first minute bundle",
                deeplink = "yolla://subscriptions"
            ),
            OffersUiState.Offer(
                id = "topup",
                icon = OfferIcon.Bonus,
                title = "Top up 16$ and get extra 2$",
                subtitle = "Extra bonus on first top up",
                actionTitle = "Top up and get bonus",
                deeplink = "yolla://add-credits"
            )
        )
    ),
    OffersUiState.Section(
        id = "other_offers",
        name = "Other offers",
        items = listOf(
            OffersUiState.Offer(
                id = "airtime",
                icon = OfferIcon.Mobile,
                title = "Save 20% on first airtime top-up",
                subtitle = "Top up mobile balances worldwide",
                actionTitle = "Send airtime with discount",
                deeplink = "yolla://top-up"
            ),
            OffersUiState.Offer(
                id = "airtime_zar",
                icon = OfferIcon.Mobile,
                title = "Send 5500 ZAR to mobile balance and spend less",
                subtitle = null,
                oldPrice = "$13.10",
                price = "$11.10",
                actionTitle = "Send airtime cheaper",
                deeplink = "yolla://top-up"
            ),
            OffersUiState.Offer(
                id = "esim",
                icon = OfferIcon.Esim,
                title = "30% off first ESIM",
                subtitle = "Top up mobile balances worldwide",
                actionTitle = "Get plan with discount",
                deeplink = "yolla://esim"
            )
        )
    )
)
