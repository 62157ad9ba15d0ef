/*
 * Draws a post-call offer block with a title, a row of product tabs, a mobile price row, a
 * landline price row and an add-credit button, all inside one rounded card. The composables hold
 * no state. The caller passes selectedProductId and receives tab taps through onProductClick, so a
 * tab is highlighted only after the caller recomposes with the new id. Both price rows read their
 * "from" prices from the same model, and each shows its own optional note on the right.
 */
package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.R
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.asString
import com.soldetix.android.base.ui.compose.gray0
import com.soldetix.android.base.ui.compose.gray600
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.lightBlue
import com.soldetix.android.base.ui.compose.primaryBlue
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaButtonSecondaryFilled
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsProductUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsUiModel

/**
 * A null selectedProductId, or one that matches no product, leaves every tab unselected. If
 * products share an id, all of those tabs are highlighted together.
 */
@Composable
fun PostCallAddCreditsBlockView(
    model: PostCallAddCreditsUiModel,
    selectedProductId: String?,
    mobileNote: TextResource?,
    landlineNote: TextResource?,
    onProductClick: (productId: String) -> Unit,
    onAddCreditsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = model.title.asString(),
            style = YollaTextStyles.h3Semibold(MaterialTheme.colorScheme.gray800),
        )
        VerticalSpacer(16.dp)
        // The outer Box paints the gray0 card with 16dp rounded corners. The inner Box adds 16dp
        // padding so the content stays clear of the rounded edges.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.gray0, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier.padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Tabs appear in the order of model.products. An empty list gives an empty
                        // row, but the price rows and the button still render.
                        model.products.forEach { product ->
                            ProductTab(
                                product = product,
                                selected = product.id == selectedProductId,
                                onClick = onProductClick
                            )
                        }
                    }
                    VerticalSpacer(12.dp)
                    Column(
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.padding(horizontal = 8.dp)
                    ) {
                        // The mobile row always comes first and takes mobileNote. The landline row
                        // below takes landlineNote.
                        MobLandRow(
                            isMobile = true,
                            model = model,
                            note = mobileNote
                        )
                        VerticalSpacer(6.dp)
                        MobLandRow(
                            isMobile = false,
                            model = model,
                            note = landlineNote
                        )
                    }
                    VerticalSpacer(16.dp)
                    // The button text comes from a fixed resource and onAddCreditsClick receives
                    // no product id. The caller must combine it with the selection it already
                    // holds.
                    YollaButtonSecondaryFilled(
                        text = stringResource(id = R.string.add_credit_button),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onAddCreditsClick
                    )
                }

            }
        }
    }
}

/**
 * Declared on RowScope so it can use weight. It must be called directly inside a Row. With three
 * products, each tab gets a third of the row width after the two 4dp gaps (8dp in total) are taken
 * out.
 */
@Composable
private fun RowScope.ProductTab(
    product: PostCallAddCreditsProductUiModel,
    selected: Boolean,
    onClick: (productId: String) -> Unit
) {
    // Only the selected flag decides the colours. A selected tab uses a lightBlue background with
    // primaryBlue text; otherwise it uses a gray0 background with gray800 text.
    val bgColor = if (selected) MaterialTheme.colorScheme.lightBlue else MaterialTheme.colorScheme.gray0
    val contentColor = if (selected) MaterialTheme.colorScheme.primaryBlue else MaterialTheme.colorScheme.gray800

    // clip comes before background and clickable, so both the fill and the ripple are cut to the
    // 12dp rounded shape. Moving clip after them would draw square corners.
    Box(
        modifier = Modifier
            .weight(1f)
            .height(40.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(bgColor)
            .clickable(
                indication = ripple(color = MaterialTheme.colorScheme.lightBlue),
                interactionSource = remember { MutableInteractionSource() }
            ) {
                // Reports the product's id, not its position, so the caller can compare it
                // directly with selectedProductId.
                onClick(product.id)
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = product.title,
            style = YollaTextStyles.bodySemibold(contentColor),
        )
    }
}

@Composable
fun MobLandRow(isMobile: Boolean, model: PostCallAddCreditsUiModel, note: TextResource?) {
    // The isMobile flag picks the label resource here and the price just below, so label and price
    // always match.
    val title = if (isMobile) {
        stringResource(id = R.string.feature_prices_text_mobile)
    } else {
        stringResource(id = R.string.feature_prices_text_landline)
    }
    // asString is applied only to the chosen price resource.
    val price = if (isMobile) {
        model.mobileFromPrice
    } else {
        model.landlineFromPrice
    }.asString()
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label column fill the spare width, which pushes the note Text to the
        // right end of the row.
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = title,
                style = YollaTextStyles.subtitleSemibold(MaterialTheme.colorScheme.gray800),
            )
            VerticalSpacer(2.dp)
            Text(
                text = price,
                style = YollaTextStyles.bodyRegular(MaterialTheme.colorScheme.gray600),
            )
        }
        // A null note becomes an empty string, so the Text is still laid out but shows nothing.
        Text(
            text = note?.asString().orEmpty(),
            style = YollaTextStyles.h3Bold(MaterialTheme.colorScheme.gray800),
        )
    }
}

@Preview
@Composable
private fun PostCallAddCreditsBlockViewPreview() {
    MainTheme {
    }
}
