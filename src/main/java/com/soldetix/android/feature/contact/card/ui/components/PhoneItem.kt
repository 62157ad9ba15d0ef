/*
 * Renders one phone entry of a contact card as a tappable list row. The left side shows a flag
 * image, the number and its type, and the right side shows optional call rates. PhoneItem reads
 * everything from a single ContactCardUIState.Phone and passes that same object back through
 * onClick, so the caller decides what a tap does. A private preview shows the first mock phone
 * inside the app theme.
 */
package com.soldetix.android.feature.contact.card.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.feature.contact.card.impl.R
import com.soldetix.android.feature.contact.card.ui.ContactCardUIState
import com.soldetix.android.feature.contact.card.ui.mocks.ContactCardMocks

@Composable
fun PhoneItem(
    phone: ContactCardUIState.Phone,
    modifier: Modifier = Modifier,
    onClick: (ContactCardUIState.Phone) -> Unit
) {
    // Read once here because each rate needs a Context to turn itself into display text in the
    // trailing slot below.
    val context = LocalContext.current

    // The whole row is the tap target, and the lambda hands back the full phone object rather than
    // just its number.
    YollaListRow(
        modifier = modifier,
        onClick = { onClick(phone) },
        leading = {
            phone.flag?.let {
                // A non-null flag is loaded asynchronously by Coil from whatever model value it
                // holds.
                AsyncImage(
                    model = it,
                    contentDescription = "Country flag",
                    modifier = Modifier.size(size = 36.dp)
                )
            } ?: run {
                // Runs only when flag is null, because the let block above returns Unit, which is
                // non-null. Both branches keep 36 dp so the text column never shifts.
                Image(
                    painter = painterResource(id = R.drawable.no_country),
                    contentDescription = "Country flag",
                    modifier = Modifier.size(size = 36.dp)
                )
            }
            HorizontalSpacer(8.dp)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A number whose isCorrectNumber is false is drawn muted instead of primary, and
                // the same switch applies to the main rate on the right.
                Text(
                    text = phone.number,
                    style = YollaTextStyles.headlineMAccent(
                        color = if (phone.isCorrectNumber) {
                            YollaTextColors.primary
                        } else {
                            YollaTextColors.muted
                        }
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = phone.type,
                    style = YollaTextStyles.bodyM(
                        color = YollaTextColors.muted
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        },
        trailing = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // Each trailing line appears only when its value is non-null, so the column can
                // hold two, one or no lines.
                phone.rate?.let { rate ->
                    Text(
                        text = rate.toString(context),
                        style = YollaTextStyles.headlineMAccent(
                            color = if (phone.isCorrectNumber) {
                                YollaTextColors.secondary
                            } else {
                                YollaTextColors.muted
                            }
                        )
                    )
                }
                // Stays muted whatever isCorrectNumber is.
                phone.rateInLocalCurrency?.let { rateInLocalCurrency ->
                    Text(
                        text = rateInLocalCurrency.toString(context),
                        style = YollaTextStyles.bodyM(YollaTextColors.muted)
                    )
                }
            }
        }
    )
}

@Composable
private fun Preview() {
    MainTheme {
        // Index 0 requires mockPhones to be non-empty for the preview to render.
        PhoneItem(
            phone = ContactCardMocks.mockPhones[0],
            onClick = {}
        )
    }
}
