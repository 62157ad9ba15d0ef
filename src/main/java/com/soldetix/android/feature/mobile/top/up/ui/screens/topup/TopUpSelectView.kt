/*
 * Renders the mobile top-up selection screen as one scrolling list: an operator header with a
 * clickable row for the chosen provider, an optional credits/bundles tab selector, then one card
 * per product. The view holds no state of its own; the caller passes in the provider, tab index
 * and products, and receives every tap through callbacks. The selectedTab value does two jobs: it
 * highlights one tab button and chooses which card composable draws every product.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaChevron
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct
import com.soldetix.android.feature.mobile.top.up.ui.screens.topup.buttons.SelectorButton
import com.soldetix.android.feature.mobile.top.up.ui.screens.topup.cards.BundlesCard
import com.soldetix.android.feature.mobile.top.up.ui.screens.topup.cards.CreditsCard

/**
 * Tab index 0 stands for credits and 1 for bundles. Setting showTabs to false hides only the
 * selector, and products are still drawn with the card chosen by selectedTab.
 */
@Composable
internal fun TopUpSelectView(
    selectedProvider: Provider,
    showTabs: Boolean,
    selectedTab: Int,
    onCreditsSelected: () -> Unit,
    onBundlesSelected: () -> Unit,
    products: List<TopUpProduct>,
    onTopUpProductSelected: (TopUpProduct) -> Unit,
    onProviderClick: () -> Unit
) {
    // The vertical padding sits inside the scroll area, so the 16dp gaps at the top and bottom
    // scroll with the items instead of clipping them.
    LazyColumn(
        contentPadding = PaddingValues(vertical = 16.dp)
    ) {
        // The header text and provider row share one item, so they scroll together as a single
        // block.
        item {
            Text(
                text = stringResource(R.string.mobile_top_up_choose_operator).uppercase(),
                style = YollaTextStyles.bodyM(YollaTextColors.secondary),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp)
            )

            // The whole row is clickable and sends taps to onProviderClick, and a null provider
            // name shows as empty text.
            YollaListRow(
                modifier = Modifier.clip(RoundedCornerShape(10.dp)),
                leading = {
                    Text(
                        text = selectedProvider.name ?: "",
                        style = YollaTextStyles.headlineM(YollaTextColors.secondary)
                    )
                },
                trailing = {
                    selectedProvider.image?.let {
                        // A null or blank image skips both the logo and its spacer, which leaves
                        // only the chevron.
                        if (it.isNotBlank()) {
                            AsyncImage(
                                model = selectedProvider.image,
                                contentDescription = null,
                                modifier = Modifier.height(24.dp)
                            )
                            // The spacer stays inside the check so the chevron is not pushed
                            // inward when no logo is shown.
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    }
                    YollaChevron()
                },
                onClick = onProviderClick
            )
        }

        item {
            Spacer(modifier = Modifier.height(16.dp))
        }

        // When showTabs is false, both the tab row and the spacer after it are left out.
        if (showTabs) {
            item {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Giving both buttons weight 1f splits the width left over after the 8dp gap
                    // equally between them.
                    SelectorButton(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.mobile_top_up_credits_tab),
                        selected = selectedTab == 0,
                        onClick = onCreditsSelected
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    SelectorButton(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.mobile_top_up_bundles_tab),
                        selected = selectedTab == 1,
                        onClick = onBundlesSelected
                    )
                }
            }

            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // Items are keyed by sku so Compose can match each card to its product when the list
        // changes, and a null sku becomes an empty key.
        items(
            items = products,
            key = {
                it.sku ?: ""
            }
        ) { product ->
            when (selectedTab) {
                // On tab 0 each product is drawn as a credits card, and a tap sends that same
                // product to onTopUpProductSelected.
                0 -> {
                    CreditsCard(product = product) { onTopUpProductSelected(product) }
                }

                // On tab 1 products use bundle cards, and any other tab index draws no card,
                // though the spacer below still follows.
                1 -> {
                    BundlesCard(product = product) { onTopUpProductSelected(product) }
                }
            }

            // This 8dp gap follows every product, the last one included, and adds to the list's
            // bottom padding.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Preview
@Composable
private fun TopUpSelectViewPreview() {
    MainTheme {

    }
}
