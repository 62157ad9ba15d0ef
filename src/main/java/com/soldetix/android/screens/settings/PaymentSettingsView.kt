/*
 * Renders the payment settings screen from state the caller passes in and holds no state of its
 * own. A header sits over a rounded container whose content is chosen from the loading flag and
 * the card list: shimmer placeholders, an empty-state prompt, or one row per saved card. A second
 * container holds a row that reports the credentials agreement address and its title through
 * onCredentialsClick. Every user action goes back to the caller through the three callbacks.
 */
package com.soldetix.android.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.ShimmerEffect
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaCaptionListRow
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.domain.models.Card
import com.soldetix.android.feature.payment.settings.R
import com.soldetix.android.utils.transformOrEmpty

@Composable
fun PaymentSettingsView(
    paymentMethods: List<Card>,
    isLoading: Boolean,
    onCardClick: (Card, String) -> Unit,
    onProceedToPaymentProcessClick: () -> Unit,
    onCredentialsClick: (String, String) -> Unit,
) {
    // The context is read here during composition because the onClick lambda below cannot call the
    // composable stringResource, so it resolves the title with context.getString instead.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .yollaTestTag("screen_payment_settings")
            .fillMaxSize()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
    ) {
        // The extra 16dp of horizontal padding lines the header up with the inset text of the rows
        // in the container below.
        Text(
            text = stringResource(id = R.string.payment_settings_saved_payment_methods_header),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
        )
        Spacer(Modifier.height(6.dp))
        YollaShapeContainer {
            // The loading state wins only while the list is empty, so placeholders never replace
            // cards that are already shown. No branch matches loading with cards present, so the
            // container is then left empty.
            if (isLoading && paymentMethods.isEmpty())
                LoadingList()
            else if (!isLoading && paymentMethods.isEmpty())
                NoPaymentMethods(onProceedToPaymentProcessClick = onProceedToPaymentProcessClick)
            else if (!isLoading)
                LoadedList(paymentMethods, onCardClick)
        }

        Spacer(Modifier.height(32.dp))

        YollaShapeContainer {
            YollaListRow(
                leading = {
                    Text(
                        text = stringResource(id = R.string.payment_settings_credentials_saving_agreement),
                        style = YollaTextStyles.headlineM(YollaTextColors.secondary),
                    )
                },
                trailing = {},
                onClick = {
                    val title =
                        context.getString(R.string.payment_settings_credentials_saving_agreement)
                    onCredentialsClick(
                        "https://app-host.example/app/credentials-storage-agreement/",
                        title
                    )
                },
            )
        }
    }
}

/**
 * Renders one row whose leading slot holds shimmer blocks in place of a card image and label.
 */
@Composable
private fun LoadingList() {
    YollaListRow(
        leading = {
            PaymentSettingsShimmers()
        },
        trailing = {},
    )
}

/**
 * Renders the empty state: a caption, a separator, then an accent-coloured row that calls
 * onProceedToPaymentProcessClick when tapped.
 */
@Composable
private fun NoPaymentMethods(onProceedToPaymentProcessClick: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        YollaCaptionListRow(
            title = stringResource(id = R.string.payment_settings_no_saved_payment_methods),
            subtitle = stringResource(id = R.string.payment_settings_to_simplify_future_payments),
        )
        YollaSeparator()
        YollaListRow(
            leading = {
                Text(
                    text = stringResource(id = R.string.payment_settings_pay_and_save_the_card),
                    style = YollaTextStyles.headlineM(YollaTextColors.accent),
                )
            },
            onClick = onProceedToPaymentProcessClick,
        )
    }
}

@Composable
private fun LoadedList(
    paymentMethods: List<Card>,
    onCardClick: (Card, String) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each card gets a row followed by a separator, so the last row also has a separator below
        // it.
        paymentMethods.forEach { card ->
            YollaListRow(
                leading = {
                    Box(
                        modifier = Modifier
                            .size(46.dp, 24.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(YollaSurfaceColors.surface0),
                        contentAlignment = Alignment.Center
                    ) {
                        // A card with a null image passes an empty string as the image request
                        // data. The clipped 46x24 box around it gives the image its rounded
                        // corners and surface background.
                        CoilImage(card.image ?: "")
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = card.name.transformOrEmpty { "**** $it" },
                        style = YollaTextStyles.headlineM(YollaTextColors.secondary),
                    )
                },
                trailing = {},
                onClick = { onCardClick(card, card.name.transformOrEmpty { "**** $it" }) }
            )
            // The onClick above builds its label with the same transformOrEmpty call as the row
            // text, so the caller receives the masked string the user saw and not the raw name.
            YollaSeparator()
        }
    }
}

/**
 * The first block and the 12dp spacer use the same 46x24 size, 6dp corners and gap as the card
 * image box in LoadedList, so the row keeps its layout when real cards replace the placeholder.
 */
@Composable
internal fun PaymentSettingsShimmers() {
    ShimmerEffect(
        modifier = Modifier
            .size(46.dp, 24.dp)
            .clip(RoundedCornerShape(6.dp))
    )
    Spacer(modifier = Modifier.width(12.dp))
    ShimmerEffect(
        modifier = Modifier
            .size(112.dp, 24.dp)
            .clip(RoundedCornerShape(6.dp))
    )
}

/**
 * Loads imageUrl with a crossfade through Coil and crops it to fill its bounds.
 */
@Composable
private fun CoilImage(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    // Modifier.size asks for 200dp, but the incoming constraints win. Inside the 46x24 card box
    // the image is held to that size, and ContentScale.Crop fills it.
    AsyncImage(
        modifier = modifier.size(200.dp),
        model = ImageRequest.Builder(context)
            .data(imageUrl)
            .crossfade(true)
            .build(),
        contentDescription = "Loaded image",
        contentScale = ContentScale.Crop,
    )
}

/**
 * Cards are passed here with isLoading set to true, so none of the three branches in the first
 * container applies.
 */
@Preview
@Composable
private fun PreviewLoading() {
    MainTheme {
        PaymentSettingsView(
            paymentMethods = listOf(
                Card(id = "", name = "434323123423432334", vendor = "", image = ""),
                Card(id = "", name = "434323123423432334", vendor = "", image = ""),
                Card(id = "", name = "434323123423432334", vendor = "", image = ""),
            ),
            isLoading = true,
            onCardClick = { _, _ -> },
            onProceedToPaymentProcessClick = {},
            onCredentialsClick = { _, _ -> },
        )
    }
}

/**
 * An empty list together with isLoading false selects the NoPaymentMethods branch. This preview
 * therefore shows the empty-state prompt.
 */
@Preview
@Composable
private fun PreviewLoaded() {
    MainTheme {
        PaymentSettingsView(
            paymentMethods = emptyList(),
            isLoading = false,
            onCardClick = { _, _ -> },
            onProceedToPaymentProcessClick = {},
            onCredentialsClick = { _, _ -> },
        )
    }
}
