/*
 * Renders the post-call pay-as-you-go section: a headline above a card that lists each purchasable
 * credit product as a tappable row. AddCreditsCard walks the model's products in list order and
 * turns each product amount into an estimated minute count using the model's mobile per-minute
 * rate. It hands each estimate to ProductRow along with the product. A tap on a row reports only
 * that product's id to the caller's onProductClick; no state is held here.
 */
package com.soldetix.android.feature.post.call.ui.componentsv2

import com.soldetix.android.base.common.resources.TextResource
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaCard
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaCornerSize
import com.soldetix.android.feature.post.call.R
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsProductUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsUiModel

/**
 * Stateless entry point: everything shown comes from model, and the only output is the product id
 * passed to onProductClick.
 */
@Composable
fun AddCreditsCard(
    model: PostCallAddCreditsUiModel,
    onProductClick: (String) -> Unit,
) {
    // The section headline gets its own 20dp horizontal padding, while the card below spans the
    // full width without it.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = stringResource(id = com.soldetix.android.base.data.R.string.feature_prices_title_pay_as_you_go),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            style = YollaTextStyles.headlineM(YollaTextColors.primary),
        )

        // Inside the card, the heading and the product list are spaced 16dp apart, and the rows
        // within the list are spaced 8dp apart.
        YollaCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(YollaCornerSize.M.value),
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.post_call_feature_add_credits_get_more_minutes),
                    modifier = Modifier.fillMaxWidth(),
                    style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
                )

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each row's minute estimate uses mobileMinRate for every product;
                    // landlineMinRate is not used here. The click lambda captures product.id, so
                    // each row reports its own id.
                    model.products.forEach { product ->
                        val minutes = productMinutes(product.amount, model.mobileMinRate)
                        ProductRow(
                            product = product,
                            minutes = minutes,
                            onClick = { onProductClick(product.id) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * minutes is nullable: null means no usable rate was available, and the row then shows only the
 * title.
 */
@Composable
private fun ProductRow(
    product: PostCallAddCreditsProductUiModel,
    minutes: Int?,
    onClick: () -> Unit,
) {
    val rowShape = RoundedCornerShape(YollaCornerSize.S.value)

    // Modifier order matters here. clip comes before clickable, so the press ripple stays inside
    // the rounded shape. padding comes after clickable, so the 16dp inset is part of the touch
    // target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(rowShape)
            .border(1.dp, YollaBorderColors.border1, rowShape)
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the texts all the width left over after the arrow icon, which keeps the
        // arrow pinned at the trailing edge.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The minutes label is skipped entirely rather than showing a placeholder when no
            // estimate exists.
            if (minutes != null) {
                Text(
                    text = stringResource(
                        R.string.post_call_feature_add_credits_min_for,
                        minutes,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
                )
            }
            Text(
                text = product.title,
                maxLines = 1,
                style = YollaTextStyles.headlineMAccent(YollaTextColors.accent2),
            )
        }

        // The null contentDescription makes accessibility services skip the arrow; the row's texts
        // carry the meaning.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = YollaIconColors.primary,
        )
    }
}

/**
 * Whole minutes the amount buys at the given rate, or null when the rate cannot be divided by.
 */
private fun productMinutes(amount: Double, rate: Double): Int? {
    // Returning null for a zero or negative rate avoids an infinite or negative quotient.
    if (rate <= 0) return null
    // toInt truncates toward zero. For example, 9.99 / 0.5 = 19.98, which becomes 19 minutes.
    return (amount / rate).toInt()
}

/**
 * With mobileMinRate 0.5, both sample products show 19 minutes, because each has an amount of
 * 9.99.
 */
@Preview(showBackground = true)
@Composable
private fun AddCreditsCardPreview() {
    MainTheme {
        AddCreditsCard(
            model = PostCallAddCreditsUiModel(
                title = TextResource("Add credits to make a call"),
                mobileLabel = TextResource("Mobile"),
                mobileFromPrice = TextResource("from $0.5/min"),
                landlineLabel = TextResource("Landline"),
                landlineFromPrice = TextResource("from $0.5/min"),
                addCreditsButton = TextResource("Add credits"),
                landlineMinRate = 0.5,
                products = listOf(
                    PostCallAddCreditsProductUiModel("premium", "MONTHLY", 9.99),
                    PostCallAddCreditsProductUiModel("credits_20", "Buy 20 credits", 9.99),
                ),
                mobileMinRate = 0.5,
            ),
            onProductClick = {},
        )
    }
}
