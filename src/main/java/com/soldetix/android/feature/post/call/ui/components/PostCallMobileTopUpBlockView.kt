/*
 * Renders the post-call mobile top-up block in Jetpack Compose: a centered title, a tappable
 * carrier card, a credits list and/or a bundles list, and a "more options" link. The public
 * composable checks which product lists in the model are non-empty and adds a two-tab switcher
 * only when both are. The selected tab is the only state, held locally and passed down to
 * ProductsTabs, which reports changes back up through onTabSelected. Every user action goes to a
 * caller lambda, and each product row reports its own item's sku through onProductClick.
 */
package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.asString
import com.soldetix.android.base.ui.compose.gray0
import com.soldetix.android.base.ui.compose.gray600
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.primaryBlue
import com.soldetix.android.base.ui.compose.primaryOrange
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaBadge
import com.soldetix.android.feature.post.call.R
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpBundleUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpCreditUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpUiModel

/**
 * Chooses what to show from the model's list sizes. For example, with 3 credits and 0 bundles,
 * useProductsTabs is false, no tabs appear and only CreditsList is drawn. With 3 credits and 2
 * bundles, tabs appear and only the list for the selected tab is drawn. With both lists empty,
 * only the title, carrier card and more-options link appear.
 */
@Suppress("LongMethod")
@Composable
fun PostCallMobileTopUpBlockView(
    model: PostCallMobileTopUpUiModel,
    onCarrierClick: () -> Unit,
    onProductClick: (sku: String) -> Unit,
    onMoreOptionsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val hasCredits = model.credits.isNotEmpty()
    val hasBundles = model.bundles.isNotEmpty()
    // Tabs are needed only when there is something to switch between, so both kinds of product
    // must be present.
    val useProductsTabs = hasCredits && hasBundles
    // Starts on Credits and survives recomposition via remember. It is not rememberSaveable, so a
    // configuration change resets it to Credits. When the tabs are hidden this value is ignored by
    // the list conditions below, so a leftover Bundles selection cannot hide a credits-only list.
    var selectedTab by remember {
        mutableStateOf(PostCallMobileTopUpTab.Credits)
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.post_call_feature_mobile_top_up_title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = YollaTextStyles.h3Semibold(MaterialTheme.colorScheme.gray800),
        )
        VerticalSpacer(16.dp)
        Carrier(model = model, onClick = onCarrierClick)
        if (useProductsTabs) {
            VerticalSpacer(12.dp)
            ProductsTabs(
                selectedTab = selectedTab,
                onTabSelected = { tab -> selectedTab = tab },
            )
        }
        // Without tabs, any non-empty list shows. With tabs, only the selected one shows. Because
        // no tabs implies at most one list is non-empty, at most one of the two lists is ever on
        // screen.
        if (hasCredits && (!useProductsTabs || selectedTab == PostCallMobileTopUpTab.Credits)) {
            VerticalSpacer(12.dp)
            CreditsList(
                credits = model.credits,
                onProductClick = onProductClick,
            )
        }
        // Mirrors the credits condition; with tabs active, exactly one of this and the credits
        // block passes for the current selectedTab.
        if (hasBundles && (!useProductsTabs || selectedTab == PostCallMobileTopUpTab.Bundles)) {
            VerticalSpacer(12.dp)
            BundlesList(
                bundles = model.bundles,
                onProductClick = onProductClick,
            )
        }
        VerticalSpacer(16.dp)
        // clickable is placed before padding so the tap target includes the 16dp by 8dp padding
        // around the text, not just the glyphs.
        Text(
            text = stringResource(id = R.string.post_call_feature_mobile_top_up_more_options),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clickable(onClick = onMoreOptionsClick)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = YollaTextStyles.h4Semibold(MaterialTheme.colorScheme.primaryBlue),
        )
    }
}

/**
 * Stateless switcher: it only highlights the tab passed in and asks the caller to change it. Both
 * tabs use weight(1f), so they split the row width equally after the 8dp gap.
 */
@Composable
private fun ProductsTabs(
    selectedTab: PostCallMobileTopUpTab,
    onTabSelected: (PostCallMobileTopUpTab) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ProductTab(
            title = stringResource(id = R.string.post_call_feature_mobile_top_up_credits_tab),
            selected = selectedTab == PostCallMobileTopUpTab.Credits,
            onClick = { onTabSelected(PostCallMobileTopUpTab.Credits) },
            modifier = Modifier.weight(1f),
        )
        ProductTab(
            title = stringResource(id = R.string.post_call_feature_mobile_top_up_bundles_tab),
            selected = selectedTab == PostCallMobileTopUpTab.Bundles,
            onClick = { onTabSelected(PostCallMobileTopUpTab.Bundles) },
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
private fun ProductTab(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip comes before background and clickable so both the fill and the press ripple follow the
    // 12dp rounded shape. Selection swaps the colors: a primaryBlue fill with gray0 text when
    // selected, a gray0 fill with gray800 text otherwise.
    Text(
        text = title,
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color = if (selected) MaterialTheme.colorScheme.primaryBlue else MaterialTheme.colorScheme.gray0)
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        textAlign = TextAlign.Center,
        style = YollaTextStyles.bodySemibold(if (selected) MaterialTheme.colorScheme.gray0 else MaterialTheme.colorScheme.gray800),
    )
}

@Composable
private fun Carrier(
    model: PostCallMobileTopUpUiModel,
    onClick: () -> Unit,
) {
    // Tapping anywhere on the card calls onClick. The rounded shape is given to background only,
    // and no clip modifier is applied here.
    Row(
        modifier = Modifier
            .background(
                color = MaterialTheme.colorScheme.gray0,
                shape = RoundedCornerShape(12.dp),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) lets the name and number column take all leftover width, which keeps the logo
        // at the trailing edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = model.carrierName,
                style = YollaTextStyles.subtitleSemibold(MaterialTheme.colorScheme.gray800),
            )
            Text(
                text = model.phoneNumber,
                style = YollaTextStyles.subtitleRegular(MaterialTheme.colorScheme.gray800),
            )
        }
        // The logo is drawn only when the model has a non-null URL. A null contentDescription
        // marks it as decorative for accessibility services.
        model.carrierLogoUrl?.also { url ->
            AsyncImage(
                model = url,
                contentDescription = null,
            )
        }
    }
}

/**
 * Renders a vertical list of compact credit rows.
 *
 * @param credits credit products to display
 * @param onProductClick callback invoked when a product row is tapped
 */
@Composable
private fun CreditsList(
    credits: List<PostCallMobileTopUpCreditUiModel>,
    onProductClick: (sku: String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each row's lambda captures its own item, so a tap reports that row's sku and not the
        // last item's.
        credits.forEach { item ->
            CreditRow(
                model = item,
                onClick = { onProductClick(item.sku) },
            )
        }
    }
}

@Composable
private fun CreditRow(
    model: PostCallMobileTopUpCreditUiModel,
    onClick: () -> Unit,
) {
    // The card shows a header row of "you pay" and "friend receives" labels above a value row.
    // SpaceBetween pins the price and its badge under the left label and the amount under the
    // right one.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.gray0)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(id = R.string.mobile_top_up_you_pay),
                style = YollaTextStyles.bodyRegular(MaterialTheme.colorScheme.gray600),
            )
            Text(
                text = stringResource(id = R.string.mobile_top_up_friend_receives),
                style = YollaTextStyles.bodyRegular(MaterialTheme.colorScheme.gray600),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Groups the price with its optional badge so SpaceBetween treats them as one
            // left-side element against the amount.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = model.price,
                    style = YollaTextStyles.h3Semibold(MaterialTheme.colorScheme.primaryOrange),
                )
                // The badge is optional; when it is null the price stands alone with no extra 8dp
                // gap.
                model.badge?.also { badge ->
                    YollaBadge(badge)
                }
            }
            Text(
                text = model.amount,
                style = YollaTextStyles.h3Semibold(MaterialTheme.colorScheme.gray800),
            )
        }
    }
}

/**
 * Renders a vertical list of detailed bundle cards.
 *
 * @param bundles bundle products to display
 * @param onProductClick callback invoked when a product card is tapped
 */
@Composable
private fun BundlesList(
    bundles: List<PostCallMobileTopUpBundleUiModel>,
    onProductClick: (sku: String) -> Unit,
) {
    // Same structure as CreditsList, with 8dp between cards, but each item is drawn by BundleRow.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        bundles.forEach { item ->
            BundleRow(
                model = item,
                onClick = { onProductClick(item.sku) },
            )
        }
    }
}

@Composable
private fun BundleRow(
    model: PostCallMobileTopUpBundleUiModel,
    onClick: () -> Unit,
) {
    // The card's children are spaced 12dp apart: the title and price row, then the subtitle and
    // badge row, then an optional description.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.gray0)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) lets a long title wrap within the remaining width instead of pushing the
            // price off the card's end.
            Text(
                modifier = Modifier.weight(1f),
                text = model.title,
                style = YollaTextStyles.subtitleSemibold(MaterialTheme.colorScheme.gray800),
            )
            Text(
                text = model.price,
                style = YollaTextStyles.h3Semibold(MaterialTheme.colorScheme.primaryOrange),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // subtitle is not a plain String; it is resolved to text with asString() during
            // composition.
            Text(
                text = model.subtitle.asString(),
                style = YollaTextStyles.subtitleSemibold(MaterialTheme.colorScheme.gray800),
            )
            model.badge?.also { badge ->
                YollaBadge(badge)
            }
        }
        // Blank descriptions, meaning empty or whitespace-only, are skipped entirely. This also
        // drops the 12dp spacedBy gap that an empty Text would otherwise add below the subtitle
        // row.
        if (model.description.isNotBlank()) {
            Text(
                text = model.description,
                style = YollaTextStyles.bodyRegular(MaterialTheme.colorScheme.gray800),
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PostCallMobileTopUpBlockViewPreview() {
    MainTheme {
    }
}
