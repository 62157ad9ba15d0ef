/*
 * Renders a post-call subscription offer as a headed card using Jetpack Compose. SubscriptionCard
 * stacks a heading above a card: the top shows the country row (name, product line and a round
 * flag), and below a separator sits the footer. The model's active flag picks the footer content:
 * either an "active" label, or the price group plus a get action. The same flag also controls
 * whether the footer takes clicks, and spent changes the product line and status colors. The
 * preview functions pass fixed models through one themed wrapper.
 */
package com.soldetix.android.feature.post.call.ui.componentsv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.asString
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaCard
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaCornerSize
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaBadge
import com.soldetix.android.feature.post.call.R
import com.soldetix.android.feature.post.call.ui.model.PostCallSubscriptionUiModel

/**
 * Placed with spaces on both sides between the product and productDetails text in the country
 * row's second line.
 */
private const val BULLET_SEPARATOR = "•"

@Composable
fun SubscriptionCard(
    model: PostCallSubscriptionUiModel,
    onSubscribeClick: () -> Unit,
) {
    // One corner size feeds both shapes, so the footer's clip curves exactly like the card's
    // bottom corners.
    val cornerSize = YollaCornerSize.M.value
    val cardShape = RoundedCornerShape(cornerSize)
    // Only the bottom corners are rounded because the footer is the card's last child, so its
    // clipped click ripple follows the card's outline.
    val footerShape = RoundedCornerShape(
        topStart = 0.dp,
        topEnd = 0.dp,
        bottomStart = cornerSize,
        bottomEnd = cornerSize,
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.post_call_feature_subscription_save_title),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            style = YollaTextStyles.headlineM(color = YollaTextColors.primary),
        )

        YollaCard(
            modifier = Modifier.fillMaxWidth(),
            shape = cardShape,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CountryRow(
                    model = model,
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 20.dp,
                        end = 20.dp,
                        bottom = 12.dp,
                    ),
                )
                // The horizontal inset matches the 20 dp side padding of both rows, so the line
                // spans only the content width.
                YollaSeparator(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = YollaBorderColors.border1,
                )
                // Modifier order matters here. clip comes before clickable so the ripple is cut to
                // the rounded bottom. padding comes after clickable so the padded area also
                // receives taps. Clicks are enabled only while model.active is false, so
                // onSubscribeClick never fires for an active subscription.
                FooterRow(
                    model = model,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(footerShape)
                        .clickable(enabled = !model.active, onClick = onSubscribeClick)
                        .padding(
                            start = 20.dp,
                            top = 12.dp,
                            end = 20.dp,
                            bottom = 20.dp,
                        ),
                )
            }
        }
    }
}

@Composable
private fun CountryRow(
    model: PostCallSubscriptionUiModel,
    modifier: Modifier = Modifier,
) {
    // A spent subscription switches only the product line to the error color; the name above keeps
    // the secondary color.
    val titleColor = if (model.spent) YollaTextColors.error else YollaTextColors.primary

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width the 40 dp flag and 12 dp gap leave over.
        // A long name is cut to one ellipsized line, while the product line has no line limit and
        // may wrap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = model.name,
                style = YollaTextStyles.bodyL(color = YollaTextColors.secondary),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = "${model.product.asString()} $BULLET_SEPARATOR ${model.productDetails.asString()}",
                style = YollaTextStyles.headlineMAccent(color = titleColor),
            )
        }

        FlagImage(url = model.countryFlagUrl)
    }
}

@Composable
private fun FlagImage(url: String?) {
    // A null, empty or whitespace-only URL draws a plain circle of the same 40 dp size, so the row
    // layout stays the same whether or not a flag loads.
    if (!url.isNullOrBlank()) {
        AsyncImage(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape),
            model = url,
            contentDescription = null,
        )
    } else {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(YollaBorderColors.border1),
        )
    }
}

@Composable
private fun FooterRow(
    model: PostCallSubscriptionUiModel,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween pushes the price group to the start and the get action to the end. In the
    // active case there is a single child, so the status label sits at the start.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Active subscriptions show no price, badge or get action, which matches the footer being
        // unclickable in that state.
        if (model.active) {
            ActiveStatus(spent = model.spent)
        } else {
            PriceContent(model = model)
            GetAction()
        }
    }
}

@Composable
private fun PriceContent(model: PostCallSubscriptionUiModel) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The price is always shown. The discount text follows it 4 dp away, drawn smaller,
            // muted and struck through.
            Text(
                text = model.price,
                style = YollaTextStyles.titleSAccent(color = YollaTextColors.accent2),
            )
            // A null discount adds nothing, so the price stands alone in its row.
            model.discount?.let { price ->
                Text(
                    text = price,
                    style = YollaTextStyles.bodyM(color = YollaTextColors.muted).copy(
                        textDecoration = TextDecoration.LineThrough,
                    ),
                )
            }
        }

        // The badge sits outside the inner price row, 16 dp after the price pair, and is left out
        // when null.
        model.badge?.let { badge ->
            YollaBadge(text = badge)
        }
    }
}

@Composable
private fun GetAction() {
    // Both the label and the 24 dp arrow are purely visual; the tap is handled by the footer's
    // clickable modifier in SubscriptionCard.
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.post_call_feature_subscription_get),
            style = YollaTextStyles.headlineMAccent(color = YollaTextColors.primary),
        )
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = YollaIconColors.primary,
        )
    }
}

@Composable
private fun ActiveStatus(spent: Boolean) {
    // Color choice is inverted relative to CountryRow: spent uses the plain primary color here,
    // and the accent color is used only while minutes remain.
    val color = if (spent) YollaTextColors.primary else YollaTextColors.accent

    Text(
        text = stringResource(R.string.post_call_feature_subscription_active),
        style = YollaTextStyles.headlineMAccent(color = color),
    )
}

/**
 * Inactive case with every optional field set: "$8.30" followed by a struck-through "$11.10" and a
 * "-25%" badge, with the footer clickable.
 */
@Composable
private fun SubscriptionCardInactiveDiscountPreview() {
    SubscriptionCardPreview(
        model = PostCallSubscriptionUiModel(
            countryFlagUrl = null,
            name = "United Kingdom",
            discount = "$11.10",
            price = "$8.30",
            product = TextResource("30 min"),
            badge = "-25%",
            productDetails = TextResource("7 days"),
            active = false,
            spent = false,
        ),
    )
}

/**
 * Inactive case with discount and badge both null, so the footer shows only "$8" beside the get
 * action.
 */
@Composable
private fun SubscriptionCardInactiveNoDiscountPreview() {
    SubscriptionCardPreview(
        model = PostCallSubscriptionUiModel(
            countryFlagUrl = null,
            name = "Nigeria",
            discount = null,
            price = "$8",
            product = TextResource("100 min"),
            badge = null,
            productDetails = TextResource("30 days"),
            active = false,
            spent = false,
        ),
    )
}

/**
 * Active but not spent: the footer shows only the status label in the accent color, and the
 * product line keeps the primary color.
 */
@Composable
private fun SubscriptionCardActivePreview() {
    SubscriptionCardPreview(
        model = PostCallSubscriptionUiModel(
            countryFlagUrl = null,
            name = "Serbia",
            discount = null,
            price = "$8",
            product = TextResource("Minutes left"),
            badge = null,
            productDetails = TextResource("32 min left"),
            active = true,
            spent = false,
        ),
    )
}

/**
 * Active and spent: the product line turns to the error color, the status label uses the primary
 * color, and the footer stays unclickable.
 */
@Composable
private fun SubscriptionCardSpentPreview() {
    SubscriptionCardPreview(
        model = PostCallSubscriptionUiModel(
            countryFlagUrl = null,
            name = "O min",
            discount = null,
            price = "$8",
            product = TextResource("Minutes left"),
            badge = null,
            productDetails = TextResource("0 min left"),
            active = true,
            spent = true,
        ),
    )
}

/**
 * Every preview goes through this wrapper. It applies MainTheme, sets a surface background with 16
 * dp padding, and passes a no-op click handler.
 */
@Composable
private fun SubscriptionCardPreview(model: PostCallSubscriptionUiModel) {
    MainTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(YollaSurfaceColors.surface0)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            SubscriptionCard(
                model = model,
                onSubscribeClick = {},
            )
        }
    }
}
