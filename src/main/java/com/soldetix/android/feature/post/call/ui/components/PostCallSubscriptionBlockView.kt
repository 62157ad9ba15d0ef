/*
 * Renders a post-call card offering a country subscription: a centered title above a rounded panel
 * with a header row (flag, name, price or status), a product row (label, optional badge, details)
 * and, while not active, a subscribe button. Every part reads the same
 * PostCallSubscriptionUiModel. Its active flag decides whether the panel is clickable, whether the
 * button appears and whether the header shows a status instead of a price; spent only changes
 * colors. The panel and the button both call onSubscribeClick, so the caller gets one event from
 * either tap target.
 */
package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.StringSource
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.asString
import com.soldetix.android.base.ui.compose.gray0
import com.soldetix.android.base.ui.compose.gray100
import com.soldetix.android.base.ui.compose.gray600
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.primaryBlue
import com.soldetix.android.base.ui.compose.primaryOrange
import com.soldetix.android.base.ui.compose.systemError
import com.soldetix.android.base.ui.compose.toInternalString
import com.soldetix.android.base.ui.compose.components.YollaButtonSecondaryFilled
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaBadge
import com.soldetix.android.feature.post.call.R
import com.soldetix.android.feature.post.call.ui.model.PostCallSubscriptionUiModel

/**
 * Diameter shared by the flag image and its gray placeholder, so the header row keeps the same
 * height whether or not a flag resource exists.
 */
private val FlagSize = 36.dp

/**
 * The caller's modifier is applied first, with full width and 16dp horizontal padding chained
 * after it, so any padding the caller adds sits outside the block's own inset.
 */
@Composable
fun PostCallSubscriptionBlockView(
    model: PostCallSubscriptionUiModel,
    onSubscribeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.post_call_feature_subscription_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = YollaTextStyles.h3Semibold(MaterialTheme.colorScheme.gray800),
        )
        VerticalSpacer(16.dp)
        // Modifier order matters here. Clip comes before background so the gray0 fill follows the
        // 16dp rounded corners. Clickable comes before the inner padding so the whole rounded
        // area, padding included, is the touch target and its ripple is clipped to the corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.gray0)
                .clickable(enabled = !model.active, onClick = onSubscribeClick)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // spacedBy(16dp) puts 16dp between header, product row and button; when the button is
            // left out, no trailing gap remains.
            SubscriptionHeader(model)
            SubscriptionProduct(model)
            // The button shows only under the same condition that enables the panel's clickable,
            // so once active nothing in the block calls onSubscribeClick.
            if (!model.active) {
                YollaButtonSecondaryFilled(
                    text = stringResource(com.soldetix.android.base.data.R.string.feature_prices_button_subscribe_now),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onSubscribeClick,
                )
            }
        }
    }
}

@Composable
private fun SubscriptionHeader(model: PostCallSubscriptionUiModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FlagImage(model.countryFlagRes)
        Spacer(Modifier.size(12.dp))
        // weight(1f) gives the name the width left between flag and price, pushing
        // SubscriptionPrice to the right edge; a long name is squeezed rather than the price.
        Text(
            text = model.name,
            modifier = Modifier.weight(1f),
            style = YollaTextStyles.subtitleSemibold(MaterialTheme.colorScheme.gray800),
        )
        SubscriptionPrice(model)
    }
}

/**
 * Chooses one of three displays, and branch order decides the result. Active is checked first, so
 * an active model never shows its price or discount, even when discount is non-null.
 */
@Composable
private fun SubscriptionPrice(model: PostCallSubscriptionUiModel) {
    when {
        model.active -> {
            // The active label is blue normally and gray800 once spent, the same flag that turns
            // product details red in SubscriptionProduct.
            val color = if (model.spent) {
                MaterialTheme.colorScheme.gray800
            } else {
                MaterialTheme.colorScheme.primaryBlue
            }
            Text(
                text = stringResource(R.string.post_call_feature_subscription_active),
                style = YollaTextStyles.subtitleSemibold(color),
            )
        }

        // The discount string is drawn struck through in gray beside the price in larger bold
        // orange; in the first preview "$1.68" is crossed out next to "$1.6".
        model.discount != null -> {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = model.discount,
                    style = YollaTextStyles.subtitleRegular(MaterialTheme.colorScheme.gray600)
                        .copy(textDecoration = TextDecoration.LineThrough),
                )
                Text(
                    text = model.price,
                    style = YollaTextStyles.h3Bold(MaterialTheme.colorScheme.primaryOrange),
                )
            }
        }

        else -> {
            // With no discount and not active, the price is plain gray subtitle text, smaller than
            // the bold orange price of the discounted branch.
            Text(
                text = model.price,
                style = YollaTextStyles.subtitleRegular(MaterialTheme.colorScheme.gray600),
            )
        }
    }
}

/**
 * Lays out product label, optional badge and details in one row; a weighted spacer pushes the
 * details to the right edge whether or not a badge is present.
 */
@Composable
private fun SubscriptionProduct(model: PostCallSubscriptionUiModel) {
    // Only the details switch to systemError when spent; the product label stays gray800 in every
    // state.
    val productDetailsColor = if (model.spent) {
        MaterialTheme.colorScheme.systemError
    } else {
        MaterialTheme.colorScheme.gray800
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // product and productDetails are StringSource values resolved with asString, while name
        // and price are passed to Text directly.
        Text(
            text = model.product.asString(),
            style = YollaTextStyles.subtitleSemibold(MaterialTheme.colorScheme.gray800),
        )
        // The 8dp gap is added together with the badge, so without one the label runs straight
        // into the flexible spacer.
        if (model.badge != null) {
            Spacer(Modifier.size(8.dp))
            YollaBadge(model.badge)
        }
        // Takes all remaining width, so the details text ends flush with the row's right edge.
        Spacer(Modifier.weight(1f))
        Text(
            text = model.productDetails.asString(),
            textAlign = TextAlign.End,
            style = YollaTextStyles.subtitleSemibold(productDetailsColor),
        )
    }
}

/**
 * A flagRes of 0 means no flag; any other value is loaded as a drawable. A null contentDescription
 * marks the flag as decorative, since the country name is shown beside it.
 */
@Composable
private fun FlagImage(flagRes: Int) {
    // No flag resource: show an empty gray circle instead
    if (flagRes == 0) {
        Box(
            modifier = Modifier
                .size(FlagSize)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.gray100),
        )
        // The early return keeps painterResource from being called with 0, which is never a valid
        // Android resource id.
        return
    }
    Image(
        painter = painterResource(flagRes),
        contentDescription = null,
        modifier = Modifier
            .size(FlagSize)
            .clip(CircleShape),
    )
}

/**
 * Every preview passes countryFlagRes 0, so all four draw the gray placeholder instead of a flag.
 * This one shows the struck-through discount, the badge and the subscribe button.
 */
@Preview(showBackground = true)
@Composable
private fun PostCallSubscriptionBlockViewInactiveDiscountPreview() {
    MainTheme {
        PostCallSubscriptionBlockView(
            model = PostCallSubscriptionUiModel(
                countryFlagRes = 0,
                name = "Ukraine",
                discount = "$1.68",
                price = "$1.6",
                product = StringSource.Plain("Subscription".toInternalString()),
                badge = "7 days",
                productDetails = StringSource.Plain("$1.6 24 Hours Package".toInternalString()),
                active = false,
                spent = false,
            ),
            onSubscribeClick = {},
        )
    }
}

/**
 * No discount and no badge: the price renders as plain gray text and the badge's 8dp gap is
 * skipped.
 */
@Preview(showBackground = true)
@Composable
private fun PostCallSubscriptionBlockViewInactiveNoDiscountPreview() {
    MainTheme {
        PostCallSubscriptionBlockView(
            model = PostCallSubscriptionUiModel(
                countryFlagRes = 0,
                name = "Ukraine",
                discount = null,
                price = "$1.6",
                product = StringSource.Plain("Subscription".toInternalString()),
                badge = null,
                productDetails = StringSource.Plain("$1.6 24 Hours Package".toInternalString()),
                active = false,
                spent = false,
            ),
            onSubscribeClick = {},
        )
    }
}

/**
 * active true: no button, the panel is not clickable, and the header shows the blue active label.
 */
@Preview(showBackground = true)
@Composable
private fun PostCallSubscriptionBlockViewActivePreview() {
    MainTheme {
        PostCallSubscriptionBlockView(
            model = PostCallSubscriptionUiModel(
                countryFlagRes = 0,
                name = "Ukraine",
                discount = null,
                price = "$1.6",
                product = StringSource.Plain("Subscription".toInternalString()),
                badge = "7 days",
                productDetails = StringSource.Plain("$1.6 24 Hours Package".toInternalString()),
                active = true,
                spent = false,
            ),
            onSubscribeClick = {},
        )
    }
}

/**
 * Active and spent: the active label turns gray800 and the product details turn red.
 */
@Preview(showBackground = true)
@Composable
private fun PostCallSubscriptionBlockViewSpentPreview() {
    MainTheme {
        PostCallSubscriptionBlockView(
            model = PostCallSubscriptionUiModel(
                countryFlagRes = 0,
                name = "Ukraine",
                discount = null,
                price = "$1.6",
                product = StringSource.Plain("Subscription".toInternalString()),
                badge = "7 days",
                productDetails = StringSource.Plain("$1.6 24 Hours Package".toInternalString()),
                active = true,
                spent = true,
            ),
            onSubscribeClick = {},
        )
    }
}
