/*
 * Renders one scrolling minute-bundles screen from a MinuteBundlesUIState. The search field is
 * always at the top. Below it comes at most one highlight section (owned bundles or special
 * offers), then either a no-results message or a grouped list of destinations. MinuteBundlesScreen
 * keeps no state of its own: the query and every click are handed back through the callbacks, so
 * the caller must pass in a new state before anything on screen changes. The private helpers build
 * the header, the no-results block and the destination group, and the previews at the end drive
 * each branch with fixed sample data.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.minutebundles

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.feature.subscriptions.ui.R as RMinuteBundles
import com.soldetix.android.feature.subscriptions.ui.components.DestinationRow
import com.soldetix.android.feature.subscriptions.ui.components.MinuteBundleCard
import com.soldetix.android.feature.subscriptions.ui.components.MinuteBundleOfferCard
import com.soldetix.android.feature.subscriptions.ui.components.MinuteBundlesSearchField
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleCardState
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleDestinationState
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleOfferCardState
import com.soldetix.android.feature.subscriptions.ui.model.OwnedStatus
import com.soldetix.android.strings.R as StringsR

/**
 * These fixed keys share one LazyColumn key space with the bundle and offer ids used below, and
 * Compose rejects a key used twice in the same list. They must therefore stay distinct from each
 * other and from any id the state can carry. Stable keys also let the list keep scroll position
 * and item state when sections appear or vanish.
 */
private const val SEARCH_ITEM_KEY = "search"
private const val ACTIVE_BUNDLES_HEADER_KEY = "active-bundles-header"
private const val SPECIAL_OFFER_HEADER_KEY = "special-offer-header"
private const val DESTINATIONS_HEADER_KEY = "destinations-header"
private const val DESTINATIONS_GROUP_KEY = "destinations-group"
private const val SEARCH_NO_RESULTS_KEY = "search-no-results"

@Composable
fun MinuteBundlesScreen(
    state: MinuteBundlesUIState,
    onSearchQueryChange: (String) -> Unit,
    onOwnedBundleClick: (MinuteBundleCardState.Owned) -> Unit,
    onOfferSubscribeClick: (MinuteBundleOfferCardState) -> Unit,
    onDestinationClick: (MinuteBundleDestinationState) -> Unit,
    modifier: Modifier = Modifier
) {
    // No top padding is given, so the search field starts flush with the top edge, while the sides
    // and bottom get 16dp.
    LazyColumn(
        modifier = modifier
            .yollaTestTag("screen_subscriptions")
            .fillMaxSize()
            .background(YollaSurfaceColors.surface0),
        contentPadding = PaddingValues(
            start = 16.dp,
            end = 16.dp,
            bottom = 16.dp
        )
    ) {
        // Only the search field and the no-results item set a contentType. Every other item falls
        // into the default type when LazyColumn looks for compositions to reuse.
        item(key = SEARCH_ITEM_KEY, contentType = SEARCH_ITEM_KEY) {
            MinuteBundlesSearchField(
                query = state.searchQuery,
                onQueryChange = onSearchQueryChange
            )
        }

        // The section is read once into a local so that the smart cast to OwnedBundles or
        // SpecialOffers holds inside each branch and its list can be used directly.
        when (val highlightSection = state.highlightSection) {
            is MinuteBundlesHighlightSection.OwnedBundles -> {
                // The header is emitted only alongside its cards, so an OwnedBundles value with an
                // empty list still shows the header with no cards under it.
                item(key = ACTIVE_BUNDLES_HEADER_KEY) {
                    MinuteBundlesSectionHeader(
                        title = stringResource(StringsR.string.feature_subscriptions_section_active_bundles)
                    )
                }
                // Each card is keyed by its own id, so ids must be unique within the list. The
                // click lambda captures that row's bundle, so the callback gets the exact state
                // object that was drawn.
                items(
                    items = highlightSection.bundles,
                    key = MinuteBundleCardState.Owned::id
                ) { bundle ->
                    MinuteBundleCard(
                        state = bundle,
                        onClick = { onOwnedBundleClick(bundle) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                    )
                }
            }

            is MinuteBundlesHighlightSection.SpecialOffers -> {
                item(key = SPECIAL_OFFER_HEADER_KEY) {
                    MinuteBundlesSectionHeader(
                        title = stringResource(StringsR.string.feature_subscriptions_section_special_offer)
                    )
                }
                // Offers are keyed the same way as owned bundles. The previews pass both the
                // Welcome and FirstMonth kinds through this one list, and MinuteBundleOfferCard
                // receives either.
                items(
                    items = highlightSection.offers,
                    key = MinuteBundleOfferCardState::id
                ) { offer ->
                    MinuteBundleOfferCard(
                        state = offer,
                        onSubscribeClick = { onOfferSubscribeClick(offer) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                    )
                }
            }

            // A null section adds no items, so the search field is followed directly by the
            // no-results block or the destinations.
            null -> Unit
        }

        // The no-results block wins over destinations: when isSearchNoResults is true, the
        // destinations are skipped even if the list is non-empty. When the flag is false and the
        // list is empty, nothing is added after the highlight section.
        if (state.isSearchNoResults) {
            item(key = SEARCH_NO_RESULTS_KEY, contentType = SEARCH_NO_RESULTS_KEY) {
                SearchNoResults()
            }
        } else if (state.destinations.isNotEmpty()) {
            item(key = DESTINATIONS_HEADER_KEY) {
                MinuteBundlesSectionHeader(
                    title = stringResource(StringsR.string.feature_subscriptions_section_more_destinations)
                )
            }
            // The whole destination list is one lazy item, so all its rows are composed at once
            // and scroll as a block. This is what lets them share a single rounded container.
            item(key = DESTINATIONS_GROUP_KEY) {
                DestinationsGroup(
                    destinations = state.destinations,
                    onDestinationClick = onDestinationClick,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
        }
    }
}

@Composable
private fun SearchNoResults(
    modifier: Modifier = Modifier
) {
    // Nothing here sets a width or padding, so the block's size and place come from the modifier
    // and the list's content padding.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip the picture and read only the
        // two texts below it.
        Image(
            painter = painterResource(RMinuteBundles.drawable.pic_search),
            contentDescription = null,
            modifier = Modifier.size(72.dp)
        )
        Text(
            text = stringResource(StringsR.string.feature_subscriptions_search_no_results_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            style = YollaTextStyles.titleMAccent(YollaTextColors.primary),
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(StringsR.string.feature_subscriptions_search_no_results_subtitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            style = YollaTextStyles.bodyL(YollaTextColors.secondary),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The 20dp horizontal padding is applied inside the list's own 16dp side padding, so header text
 * sits further in than the cards.
 */
@Composable
private fun MinuteBundlesSectionHeader(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        style = YollaTextStyles.headlineM(YollaTextColors.primary)
    )
}

@Composable
private fun DestinationsGroup(
    destinations: List<MinuteBundleDestinationState>,
    onDestinationClick: (MinuteBundleDestinationState) -> Unit,
    modifier: Modifier = Modifier
) {
    // The corner radius is taken from YollaRadiusSize.M.value, and the caller's modifier (top
    // padding from the screen) is applied to the container, not to the inner column.
    YollaShapeContainer(
        shape = RoundedCornerShape(YollaRadiusSize.M.value),
        modifier = modifier
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows are drawn in the order given, with no sorting or filtering here. An empty list
            // yields an empty container.
            destinations.forEachIndexed { index, destination ->
                DestinationRow(
                    destination = destination,
                    onClick = { onDestinationClick(destination) }
                )
                // Separators go only between rows, not after the last one
                if (index < destinations.lastIndex) {
                    // With 11 destinations, as in the previews, the check passes for indexes 0 to
                    // 9, giving 10 separators. Each separator is inset 60dp from the start edge.
                    YollaSeparator(
                        color = YollaBorderColors.border1,
                        modifier = Modifier.padding(start = 60.dp)
                    )
                }
            }
        }
    }
}

/**
 * Every preview passes no-op callbacks, so typing or clicking in them changes nothing. This one
 * shows the owned-bundles section with the full destination list.
 */
@Preview
@Composable
private fun MinuteBundlesScreenOwnedPreview() {
    MainTheme {
        MinuteBundlesScreen(
            state = MinuteBundlesUIState(
                highlightSection = MinuteBundlesHighlightSection.OwnedBundles(previewOwnedBundles),
                destinations = previewDestinations
            ),
            onSearchQueryChange = { },
            onOwnedBundleClick = { },
            onOfferSubscribeClick = { },
            onDestinationClick = { }
        )
    }
}

/**
 * This preview shows the SpecialOffers branch with the Welcome offer.
 */
@Preview
@Composable
private fun MinuteBundlesScreenOldUserPreview() {
    MainTheme {
        MinuteBundlesScreen(
            state = MinuteBundlesUIState(
                highlightSection = MinuteBundlesHighlightSection.SpecialOffers(listOf(previewOldUserOffer)),
                destinations = previewDestinations
            ),
            onSearchQueryChange = { },
            onOwnedBundleClick = { },
            onOfferSubscribeClick = { },
            onDestinationClick = { }
        )
    }
}

/**
 * This preview is the same as the one above, except it uses the FirstMonth offer, which carries an
 * old price and a badge.
 */
@Preview
@Composable
private fun MinuteBundlesScreenNewUserPreview() {
    MainTheme {
        MinuteBundlesScreen(
            state = MinuteBundlesUIState(
                highlightSection = MinuteBundlesHighlightSection.SpecialOffers(listOf(previewNewUserOffer)),
                destinations = previewDestinations
            ),
            onSearchQueryChange = { },
            onOwnedBundleClick = { },
            onOfferSubscribeClick = { },
            onDestinationClick = { }
        )
    }
}

/**
 * The screen does no filtering of its own, so this query preview still lists every destination.
 * Only the text in the search field differs from the Welcome preview.
 */
@Preview
@Composable
private fun MinuteBundlesScreenSearchPreview() {
    MainTheme {
        MinuteBundlesScreen(
            state = MinuteBundlesUIState(
                searchQuery = "united",
                highlightSection = MinuteBundlesHighlightSection.SpecialOffers(listOf(previewOldUserOffer)),
                destinations = previewDestinations
            ),
            onSearchQueryChange = { },
            onOwnedBundleClick = { },
            onOfferSubscribeClick = { },
            onDestinationClick = { }
        )
    }
}

/**
 * The no-results block appears here only if isSearchNoResults is true for this query with an empty
 * destination list, since the screen just reads that flag.
 */
@Preview
@Composable
private fun MinuteBundlesScreenSearchNoResultsPreview() {
    MainTheme {
        MinuteBundlesScreen(
            state = MinuteBundlesUIState(
                searchQuery = "unknown",
                highlightSection = null,
                destinations = emptyList()
            ),
            onSearchQueryChange = { },
            onOwnedBundleClick = { },
            onOfferSubscribeClick = { },
            onDestinationClick = { }
        )
    }
}

private const val PREVIEW_COUNTRY_NAME = "United Kingdom"
private const val PREVIEW_NEXT_PAYMENT_DATE = "March 1, 2025"
/**
 * Two entries share a country name but have the ids uk-active and uk-expired. Because the ids are
 * lazy keys, reusing one would break the list. The first three show remainProgress matching
 * remainMinutes over minutesCount, for example 30 of 60 gives 0.5.
 */
private val previewOwnedBundles = listOf(
    MinuteBundleCardState.Owned(
        id = "africa",
        countryName = "Africa",
        countryFlagUrl = null,
        minutesCount = 60,
        daysCount = 30,
        ownedStatus = OwnedStatus.Active,
        remainMinutes = 60,
        remainProgress = 1f,
        nextPaymentDate = PREVIEW_NEXT_PAYMENT_DATE
    ),
    MinuteBundleCardState.Owned(
        id = "uk-active",
        countryName = PREVIEW_COUNTRY_NAME,
        countryFlagUrl = null,
        minutesCount = 60,
        daysCount = 30,
        ownedStatus = OwnedStatus.Active,
        remainMinutes = 60,
        remainProgress = 1f,
        nextPaymentDate = PREVIEW_NEXT_PAYMENT_DATE
    ),
    MinuteBundleCardState.Owned(
        id = "kenya",
        countryName = "Kenya",
        countryFlagUrl = null,
        minutesCount = 60,
        daysCount = 30,
        ownedStatus = OwnedStatus.Active,
        remainMinutes = 30,
        remainProgress = 0.5f,
        nextPaymentDate = PREVIEW_NEXT_PAYMENT_DATE
    ),
    MinuteBundleCardState.Owned(
        id = "uk-expired",
        countryName = PREVIEW_COUNTRY_NAME,
        countryFlagUrl = null,
        minutesCount = 60,
        daysCount = 30,
        ownedStatus = OwnedStatus.Expired,
        remainMinutes = 12,
        remainProgress = 0.25f,
        nextPaymentDate = PREVIEW_NEXT_PAYMENT_DATE
    )
)
/**
 * This Welcome sample gives a 7-day, 30-minute bundle with convertsAfterDays 7 and
 * regularDaysCount 30, so the card has both terms to show.
 */
private val previewOldUserOffer = MinuteBundleOfferCardState.Welcome(
    id = "welcome",
    countryName = PREVIEW_COUNTRY_NAME,
    countryFlagUrl = null,
    minutesCount = 30,
    daysCount = 7,
    priceText = "$0.99",
    convertsAfterDays = 7,
    regularDaysCount = 30
)
/**
 * The price, old price and badge are plain preformatted strings. The card shows them as given, and
 * nothing here computes the discount from the two prices.
 */
private val previewNewUserOffer = MinuteBundleOfferCardState.FirstMonth(
    id = "first-month",
    countryName = PREVIEW_COUNTRY_NAME,
    countryFlagUrl = null,
    minutesCount = 100,
    daysCount = 30,
    priceText = "$11.10",
    oldPriceText = "$14.80",
    badge = "25% OFF"
)
/**
 * The sample is deliberately unsorted and has unique two-letter ids, so the preview shows rows in
 * exactly the given order, each under its own key.
 */
private val previewDestinations = listOf(
    MinuteBundleDestinationState(id = "AU", countryName = "Australia", countryFlagUrl = null),
    MinuteBundleDestinationState(id = "AT", countryName = "Austria", countryFlagUrl = null),
    MinuteBundleDestinationState(id = "FR", countryName = "France", countryFlagUrl = null),
    MinuteBundleDestinationState(id = "CY", countryName = "Cyprus", countryFlagUrl = null),
    MinuteBundleDestinationState(id = "AL", countryName = "Albania", countryFlagUrl = null),
    MinuteBundleDestinationState(id = "AS", countryName = "American Samoa", countryFlagUrl = null),
    MinuteBundleDestinationState(id = "IN", countryName = "India", countryFlagUrl = null),
    MinuteBundleDestinationState(id = "ID", countryName = "Indonesia", countryFlagUrl = null),
    MinuteBundleDestinationState(id = "AD", countryName = "Andorra", countryFlagUrl = null),
    MinuteBundleDestinationState(id = "AX", countryName = "Aland Islands", countryFlagUrl = null),
    MinuteBundleDestinationState(id = "BB", countryName = "Barbados", countryFlagUrl = null)
)
