/*
 * Renders the prices screen as a Scaffold with a top bar, whose body depends only on whether
 * `state.credits` is present. With credits, an optional subscription card sits above a credits
 * card that holds a row of selectable product chips and mobile and landline price lines. Without
 * credits, two skeleton groups stand in for the same two cards. State flows one way, from
 * `PricesUiState` into the private composables, and user actions go back out only through the
 * lambdas passed to `PricesView`. Two previews render the filled and the loading forms.
 */
package com.soldetix.android.feature.prices.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaButtonPrimaryNew
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroup
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.gray100
import com.soldetix.android.base.ui.compose.gray600
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.lightBlue
import com.soldetix.android.base.ui.compose.primaryBlue
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaBadge
import com.soldetix.android.feature.prices.R

/**
 * Stateless entry point: the caller owns the state and handles every click. Only `credits` decides
 * between content and loading. If subscription is null but credits are present, just the credits
 * card shows. If subscription is present but credits are null, the loading skeletons still show.
 */
@Composable
internal fun PricesView(
    state: PricesUiState,
    snackbarHost: @Composable () -> Unit,
    onBackClick: () -> Unit,
    onProductClick: (id: String) -> Unit,
    onSubscribeNowClick: () -> Unit,
    onAddCreditsClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            YollaTopBar(
                title = state.title,
                onBackClick = onBackClick,
            )
        },
        snackbarHost = snackbarHost,
    ) { contentPadding ->
        val subscription = state.subscription
        // Both values are copied into locals so that the null checks below smart-cast them to the
        // non-null types that `SubscriptionPrice` and `Credits` require.
        val credits = state.credits
        if (credits != null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .padding(horizontal = 16.dp),
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The subscription card is optional and is simply left out when absent, with
                    // no placeholder in its place.
                    if (subscription != null) {
                        SubscriptionPrice(
                            subscription,
                            onSubscribeNowClick = onSubscribeNowClick,
                        )
                    }
                    // This spacer sits outside the subscription check, so the credits header
                    // starts 24dp down even when no subscription card is shown.
                    VerticalSpacer(height = 24.dp)
                    Credits(
                        credits,
                        onProductClick = onProductClick,
                        onAddCreditsClick = onAddCreditsClick,
                    )
                }
            }
        } else {
            // loading
            LoadingPlaceholders(
                modifier = Modifier.padding(contentPadding),
            )
        }
    }
}

/**
 * Emits several sibling nodes (header text, spacer, card group) directly into the caller's layout,
 * so it depends on being called inside a Column to stack them. The `modifier` parameter applies
 * only to the header text.
 */
@Composable
private fun SubscriptionPrice(
    subscription: PricesUiState.Subscription,
    modifier: Modifier = Modifier,
    onSubscribeNowClick: () -> Unit,
) {
    // The Android context is read once here and passed to each `toString(context)` call below to
    // format the state values.
    val currentContext = LocalContext.current
    Text(
        modifier = modifier.padding(start = 12.dp),
        text = stringResource(R.string.feature_prices_title_subscription),
        style = YollaTextStyles.bodyRegular(
            textColor = MaterialTheme.colorScheme.gray600,
        ),
    )
    VerticalSpacer(height = 8.dp)
    YollaComponentsGroup {
        Column(
            modifier = Modifier.padding(16.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The flag is loaded asynchronously from `countryFlag` and treated as decorative,
                // hence the null content description.
                AsyncImage(
                    modifier = Modifier.size(32.dp),
                    model = subscription.countryFlag,
                    contentDescription = null,
                )
                HorizontalSpacer(width = 12.dp)
                // `weight(1f)` gives the country text all the width left after the flag and the
                // prices, which pushes the prices to the end of the row.
                Text(
                    modifier = Modifier.weight(1f),
                    text = subscription.countryText,
                    style = YollaTextStyles.subtitleSemibold(
                        textColor = MaterialTheme.colorScheme.gray800,
                    ),
                )
                HorizontalSpacer(width = 8.dp)
                // With a discount, the discounted price is shown large and the regular price
                // follows it, smaller and struck through. Without one, the regular price alone
                // takes the large style. The null check also smart-casts `discountPrice` for the
                // call inside.
                if (subscription.discountPrice != null) {
                    Text(
                        text = subscription.discountPrice.toString(currentContext),
                        style = YollaTextStyles.h2Bold(
                            textColor = MaterialTheme.colorScheme.gray800,
                        ),
                    )
                    HorizontalSpacer(width = 4.dp)
                    Text(
                        text = subscription.price.toString(currentContext),
                        style = YollaTextStyles.subtitleRegular(
                            textColor = MaterialTheme.colorScheme.gray600,
                        ).copy(
                            textDecoration = TextDecoration.LineThrough,
                        ),
                    )
                } else {
                    Text(
                        text = subscription.price.toString(currentContext),
                        style = YollaTextStyles.h2Bold(
                            textColor = MaterialTheme.colorScheme.gray800,
                        ),
                    )
                }
            }
            VerticalSpacer(height = 16.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = subscription.min.toString(currentContext),
                    style = YollaTextStyles.subtitleSemibold(
                        textColor = MaterialTheme.colorScheme.gray800,
                    ),
                )
                // The spacer sits inside the check, so no 8dp gap is left when there is no badge.
                if (subscription.badge != null) {
                    HorizontalSpacer(width = 8.dp)
                    YollaBadge(
                        text = subscription.badge.toString(currentContext),
                    )
                }
                // The weight fills the rest of the row and `TextAlign.End` right-aligns the days
                // text, so it stays at the right edge whether or not a badge is shown.
                Text(
                    modifier = Modifier.weight(1f),
                    text = subscription.days.toString(currentContext),
                    textAlign = TextAlign.End,
                    style = YollaTextStyles.subtitleSemibold(
                        textColor = MaterialTheme.colorScheme.gray800,
                    ),
                )
            }
            VerticalSpacer(height = 20.dp)
            YollaButtonPrimaryNew(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.feature_prices_button_subscribe_now),
                onClick = onSubscribeNowClick,
            )
        }
    }
}

/**
 * Uses the same sibling-emitting pattern as `SubscriptionPrice` and likewise needs a Column
 * parent. The `modifier` parameter again applies only to the header text.
 */
@Composable
private fun Credits(
    credits: PricesUiState.Credits,
    modifier: Modifier = Modifier,
    onProductClick: (id: String) -> Unit,
    onAddCreditsClick: () -> Unit,
) {
    val currentContext = LocalContext.current
    Text(
        modifier = modifier.padding(start = 12.dp),
        text = stringResource(R.string.feature_prices_title_credits_for_all_countries),
        style = YollaTextStyles.bodyRegular(
            textColor = MaterialTheme.colorScheme.gray600,
        ),
    )
    VerticalSpacer(height = 8.dp)
    YollaComponentsGroup {
        Column(
            modifier = Modifier.padding(16.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each chip gets `weight(1f)`, so all products share the row width equally. For
                // example, three products in a 300dp row with two 4dp gaps are each about 97.3dp
                // wide. An empty list leaves the row empty.
                credits.products.forEachIndexed { index, product ->
                    ProductView(
                        product = product,
                        modifier = Modifier.weight(1f),
                        onClick = onProductClick,
                    )
                    // The gap goes only between chips: it is skipped after the last index, so n
                    // chips get n−1 gaps.
                    if (index != credits.products.lastIndex) {
                        HorizontalSpacer(width = 4.dp)
                    }
                }
            }
            VerticalSpacer(height = 16.dp)
            // This 16dp inset adds to the card's own 16dp padding, so the price lines sit further
            // in than the product chips.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label column takes the weighted width, which leaves the minutes text at the
                // right end of the row.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = stringResource(R.string.feature_prices_text_mobile),
                        style = YollaTextStyles.subtitleSemibold(
                            textColor = MaterialTheme.colorScheme.gray800,
                        ),
                    )
                    VerticalSpacer(height = 2.dp)
                    Text(
                        text = credits.mobileFromPrice.toString(currentContext),
                        style = YollaTextStyles.bodyRegular(
                            textColor = MaterialTheme.colorScheme.gray600,
                        ),
                    )
                }
                Text(
                    text = credits.mobileMinutes.toString(currentContext),
                    style = YollaTextStyles.h3Semibold(
                        textColor = MaterialTheme.colorScheme.gray800,
                    ),
                )
            }
            VerticalSpacer(height = 12.dp)
            // Mirrors the mobile row above with the landline label, starting price and minutes.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = stringResource(R.string.feature_prices_text_landline),
                        style = YollaTextStyles.subtitleSemibold(
                            textColor = MaterialTheme.colorScheme.gray800,
                        ),
                    )
                    VerticalSpacer(height = 2.dp)
                    Text(
                        text = credits.landlineFromPrice.toString(currentContext),
                        style = YollaTextStyles.bodyRegular(
                            textColor = MaterialTheme.colorScheme.gray600,
                        ),
                    )
                }
                Text(
                    text = credits.landlineMinutes.toString(currentContext),
                    style = YollaTextStyles.h3Semibold(
                        textColor = MaterialTheme.colorScheme.gray800,
                    ),
                )
            }
            VerticalSpacer(height = 20.dp)
            YollaButtonPrimaryNew(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.feature_prices_button_add_credits),
                onClick = onAddCreditsClick,
            )
        }
    }
}

/**
 * Appearance depends only on `product.isSelected`. A click reports `product.id` but changes
 * nothing locally, so the highlight moves only when the caller supplies new state.
 */
@Composable
private fun ProductView(
    product: PricesUiState.Product,
    onClick: (id: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background for the chip: light blue when selected, light gray otherwise.
    val containerColor = if (product.isSelected) {
        MaterialTheme.colorScheme.lightBlue
    } else {
        MaterialTheme.colorScheme.gray100
    }
    // The fixed 38dp height and the weight passed in from `Credits` make every chip the same size.
    // `contentAlignment` centers the title.
    Box(
        modifier = modifier
            .height(38.dp)
            .background(
                color = containerColor,
                shape = RoundedCornerShape(12.dp),
            )
            .clickable {
                onClick(product.id)
            },
        contentAlignment = Alignment.Center,
    ) {
        // The text color switches together with the background so the selected chip reads as one
        // highlighted unit.
        val textColor = if (product.isSelected) {
            MaterialTheme.colorScheme.primaryBlue
        } else {
            MaterialTheme.colorScheme.gray800
        }
        Text(
            text = product.title,
            style = YollaTextStyles.bodySemibold(
                textColor = textColor,
            ),
        )
    }
}

/**
 * Skeleton for the loading state. It keeps the same 16dp side inset and 24dp gap as the loaded
 * layout, so the layout does not shift much when content arrives.
 */
@Composable
private fun LoadingPlaceholders(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        YollaComponentsGroup(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        ) {
            // Placeholder for the subscription card, shown even though the loaded screen may omit
            // that card.
            YollaSkeletonSubscriptionPrice()
        }
        VerticalSpacer(height = 24.dp)
        YollaComponentsGroup(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        ) {
            // Placeholder for the credits card.
            YollaSkeletonCategoryPrices()
        }
    }
}

/**
 * Preview of the filled screen, built from `PreviewPricesUiState`.
 */
@YollaPreviewScreen
@Composable
private fun Preview() {
    MainTheme {
        PricesView(
            state = PreviewPricesUiState,
            snackbarHost = {},
            onBackClick = {},
            onProductClick = {},
            onSubscribeNowClick = {},
            onAddCreditsClick = {},
        )
    }
}

@YollaPreviewScreen
@Composable
private fun LoadingPreview() {
    MainTheme {
        // Setting `credits` to null is what triggers the loading branch. Subscription is cleared
        // too, so the preview matches a state where neither part has arrived yet.
        PricesView(
            state = PreviewPricesUiState.copy(
                subscription = null,
                credits = null,
            ),
            snackbarHost = {},
            onBackClick = {},
            onProductClick = {},
            onSubscribeNowClick = {},
            onAddCreditsClick = {},
        )
    }
}
