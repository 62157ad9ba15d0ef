/*
 * Shows a post-call offer to send airtime: a headline above a card with a tappable carrier row
 * and, if the model has at least one credit, a separator and a tappable payment row.
 * MobileTopUpCard checks for a first credit and uses the result to choose the carrier row's clip
 * shape and padding and whether the payment section appears. CarrierRow holds the carrier name,
 * the phone number, an optional logo and an arrow. Clicks leave through two callbacks:
 * onCarrierClick for the carrier row, and onProductClick with the first credit's sku for the
 * payment row. Two previews cover the with-credit and carrier-only layouts.
 */
package com.soldetix.android.feature.post.call.ui.componentsv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaCard
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaCornerSize
import com.soldetix.android.feature.post.call.R
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpCreditUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpUiModel

@Composable
internal fun MobileTopUpCard(
    model: PostCallMobileTopUpUiModel,
    onCarrierClick: () -> Unit,
    onProductClick: (String) -> Unit,
) {
    val cardCornerShape = RoundedCornerShape(YollaCornerSize.M.value)
    // Only the first credit is rendered and any later entries in model.credits are ignored; an
    // empty list yields null, which hides the separator and payment row.
    val firstCredit = model.credits.firstOrNull()
    // With a payment row below, the carrier row's clip rounds only its top corners so its bottom
    // edge meets the separator squarely; alone, it fills the card and takes the card's full
    // rounding.
    val carrierShape = if (firstCredit != null) {
        RoundedCornerShape(topStart = YollaCornerSize.M.value, topEnd = YollaCornerSize.M.value)
    } else {
        cardCornerShape
    }
    // The 12dp bottom padding pairs with the payment row's 12dp top padding, so the separator has
    // equal space above and below; without a credit the row gets 20dp on every side.
    val carrierPadding =
        if (firstCredit != null) {
            PaddingValues(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 12.dp)
        } else {
            PaddingValues(all = 20.dp)
        }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.post_call_feature_mobile_top_up_send_airtime),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            style = YollaTextStyles.headlineM(
                color = YollaTextColors.primary,
            ),
        )

        YollaCard(
            modifier = Modifier.fillMaxWidth(),
            shape = cardCornerShape,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
            ) {
                // Modifier order matters: clip before clickable bounds the ripple to carrierShape,
                // and padding after clickable keeps the padded margin inside the tap area.
                CarrierRow(
                    model = model,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(carrierShape)
                        .clickable(onClick = onCarrierClick)
                        .padding(carrierPadding),
                )

                // firstCredit is a local val, so it is smart-cast to non-null inside this block.
                if (firstCredit != null) {
                    YollaSeparator(
                        color = YollaBorderColors.border1,
                        modifier = Modifier.padding(horizontal = 20.dp),
                    )

                    PaymentRow(
                        model = firstCredit,
                        onClick = { onProductClick(firstCredit.sku) },
                        modifier = Modifier.padding(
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
}

@Composable
private fun CarrierRow(
    model: PostCallMobileTopUpUiModel,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all width left after the logo and arrow, and the
        // single-line ellipsis truncates long names or numbers instead of squeezing the icons.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = model.carrierName,
                style = YollaTextStyles.headlineMAccent(color = YollaTextColors.primary),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = model.phoneNumber,
                style = YollaTextStyles.bodyM(color = YollaTextColors.secondary),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // When there is no logo nothing is emitted, so the 12dp spacing appears only between the
        // text and the arrow.
        CarrierLogo(logoUrl = model.carrierLogoUrl)

        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = YollaIconColors.primary,
        )
    }
}

@Composable
private fun CarrierLogo(logoUrl: String?) {
    // The early return emits nothing for a null or blank URL, so the row reserves no empty slot
    // for the logo.
    if (logoUrl.isNullOrBlank()) return
    AsyncImage(
        model = logoUrl,
        contentDescription = null,
        modifier = Modifier.size(width = 56.dp, height = 28.dp),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun PaymentRow(
    model: PostCallMobileTopUpCreditUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's padding comes before clickable, so here the 20dp margins sit outside the tap
    // area, unlike in the carrier row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = stringResource(id = R.string.mobile_top_up_you_pay),
                style = YollaTextStyles.bodyL(color = YollaTextColors.secondary),
            )
            Text(
                text = model.price,
                style = YollaTextStyles.titleSAccent(color = YollaTextColors.accent2),
            )
        }

        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = stringResource(id = R.string.mobile_top_up_friend_receives),
                style = YollaTextStyles.bodyL(color = YollaTextColors.secondary),
                textAlign = TextAlign.End,
            )
            Text(
                text = model.amount,
                style = YollaTextStyles.titleSAccent(color = YollaTextColors.primary),
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * Both credits are passed, but only the first is drawn, so this preview shows the separator and
 * payment row.
 */
@Preview
@Composable
private fun MobileTopUpCardPreview() = MobileTopUpCardPreviewContent(
    model = PostCallMobileTopUpUiModel(
        "MTN Group",
        null,
        "+234 12345678",
        listOf(
            PostCallMobileTopUpCreditUiModel(
                "1",
                "$13.14",
                "€8.84",
                "Most popular",
            ),
            PostCallMobileTopUpCreditUiModel(
                "2",
                "$20",
                "$20",
                null,
            ),
        ),
        emptyList(),
    ),
)

/**
 * An empty credit list exercises the other branch: full card rounding, 20dp padding all round, and
 * no separator or payment row.
 */
@Preview
@Composable
private fun MobileTopUpCardCarrierOnlyPreview() = MobileTopUpCardPreviewContent(
    model = PostCallMobileTopUpUiModel(
        "AT&T",
        null,
        "+1 234 567890",
        emptyList(),
        emptyList(),
    ),
)

/**
 * The themed box with a surface background and 16dp inset shows the card against a page-like
 * backdrop; both callbacks are no-ops.
 */
@Composable
private fun MobileTopUpCardPreviewContent(model: PostCallMobileTopUpUiModel) = MainTheme {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(YollaSurfaceColors.surface0)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        MobileTopUpCard(
            model = model,
            onCarrierClick = {},
            onProductClick = {},
        )
    }
}
