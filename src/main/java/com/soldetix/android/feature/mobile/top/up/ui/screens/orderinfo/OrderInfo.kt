/*
 * Shows the details of one mobile top-up order as a scrollable card of label and value rows,
 * ending with a total row. OrderInfo picks the outer screen: a plain screen, or one with a "top up
 * again" button when the order allows it. Both branches render the same OrderInfoContent, and only
 * the bottom padding differs. Private helpers turn the nullable order fields into display strings
 * and a status colour, so a null order still renders every row, with empty values.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.orderinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.domain.entity.ButtonState
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.ListRowSize
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.feature.mobile.top.up.domain.models.OrderInfoItem
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpButtonScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect
import com.soldetix.android.strings.R

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

private const val RED_COLOR = 0xFFFF3B30

private const val GREEN_COLOR = 0xFF3CCE68

/**
 * The flow of side effects is passed unchanged to whichever base screen is chosen; it defaults to
 * an empty flow, so previews need no source.
 */
@Composable
fun OrderInfo(
    loading: Boolean,
    orderDetails: OrderInfoItem?,
    onTopUpAgainClicked: () -> Unit,
    onBackClick: () -> Unit,
    flow: Flow<BaseTopUpSideEffect> = emptyFlow()
) {
    // A null order, or a null or false canTopupAgain, all take the button-less branch, so the
    // button appears only when the flag is exactly true.
    if (orderDetails?.canTopupAgain != true) {
        BaseTopUpScreen(
            title = stringResource(id = R.string.mobile_top_up_send_mobile_top_up),
            onBackClick = onBackClick,
            flow = flow,
            content ={
                OrderInfoContent(
                    orderDetails = orderDetails,
                    bottomPadding = 0.dp
                )
            }
        )
    } else {
        // The button shows its loading state while loading is true, and the content lambda
        // receives a Dp that is applied as the column's bottom padding.
        BaseTopUpButtonScreen(
            title = stringResource(id = R.string.mobile_top_up_send_mobile_top_up),
            buttonText = stringResource(id = R.string.mobile_top_up_top_up_again_button),
            state = if (loading) ButtonState.LOADING else ButtonState.NORMAL,
            onButtonClick = onTopUpAgainClicked,
            onBackClick = onBackClick,
            flow = flow,
            content = {
                OrderInfoContent(
                    orderDetails = orderDetails,
                    bottomPadding = it
                )
            }
        )
    }
}

@Composable
private fun OrderInfoContent(
    orderDetails: OrderInfoItem?,
    bottomPadding: Dp
) {
    // Padding comes after verticalScroll, so the bottom space sits inside the scrolled content and
    // the last row can scroll clear of whatever the padding reserves.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(bottom = bottomPadding)
    ) {
        VerticalSpacer(height = 16.dp)

        YollaShapeContainer {
            Column(
                modifier = Modifier.background(YollaSurfaceColors.surface1)
            ) {
                VerticalSpacer(height = 16.dp)

                YollaListRow(
                    size = ListRowSize.ONE_ROW,
                    leading = {
                        Text(
                            text = stringResource(id = com.soldetix.android.R.string.mobile_top_up_details_title),
                            style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary)
                        )
                    }
                )

                // Mobile number
                DetailsRow(orderDetails?.providerName.orEmpty(), orderDetails?.phone.orEmpty())

                // Date & time
                DetailsRow(stringResource(id = R.string.mobile_top_up_details_date), orderDetails?.datetime.toFormattedDateTime())

                // Payment method
                DetailsRow(stringResource(id = R.string.mobile_top_up_details_payment_method), orderDetails?.paymentMethod.orEmpty())

                // Product and payment amount
                DetailsRow(orderDetails?.productTitle.orEmpty(), orderDetails?.paymentAmount?.formatCurrency(orderDetails.paymentCurrency).orEmpty())

                // VAT amount
                DetailsRow(stringResource(id = R.string.mobile_top_up_details_vat), orderDetails?.vatAmount?.formatCurrency(orderDetails.paymentCurrency).orEmpty())

                // Status
                val statusColor = orderDetails?.status.getStatusColor()
                // The status value is coloured by getStatusColor, while its label keeps the
                // secondary colour like every other row.
                DetailsRow(stringResource(id = R.string.mobile_top_up_details_delivery_status), orderDetails?.status.orEmpty(), statusColor)

                YollaSeparator()

                // The total adds payment and VAT, with a missing part counted as 0.0. For example,
                // 5.0 with no VAT gives 5.0, formatted in the payment currency. The topup fields
                // read at the end of this lambda do not affect what is drawn.
                YollaListRow(
                    leading = {
                        Text(
                            text = stringResource(id = R.string.mobile_top_up_details_total),
                            style = YollaTextStyles.headlineM(YollaTextColors.secondary)
                        )
                    },
                    trailing = {
                        val paymentAmount = (orderDetails?.paymentAmount ?: 0.0) + (orderDetails?.vatAmount ?: 0.0)
                        Text(
                            text = paymentAmount.formatCurrency(orderDetails?.paymentCurrency.orEmpty()),
                            style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary)
                        )
                        orderDetails?.topupCurrency
                        orderDetails?.topupAmount
                    }
                )

                VerticalSpacer(height = 16.dp)
            }
        }
    }
}

/**
 * Renders one single-line row with the label at the start and the value at the end; only the
 * value's colour can be overridden.
 */
@Composable
private fun DetailsRow(
    start: String,
    end: String,
    valueColor: Color = YollaTextColors.secondary
) {
    YollaListRow(
        size = ListRowSize.ONE_ROW,
        leading = {
            Text(
                text = start,
                style = YollaTextStyles.headlineM(YollaTextColors.secondary)
            )
        },
        trailing = {
            Text(
                text = end,
                style = YollaTextStyles.headlineM(valueColor)
            )
        }
    )
}

/**
 * Matching ignores case because the status is lowercased with a fixed locale. Success, complete
 * and delivered map to one colour, and failed and error to the other. Null and any other text fall
 * back to the muted text colour.
 */
@Composable
private fun String?.getStatusColor() = when(this?.lowercase(Locale.US)) {
    "success" -> Color(GREEN_COLOR)
    "failed" -> Color(RED_COLOR)
    "complete" -> Color(GREEN_COLOR)
    "delivered" -> Color(GREEN_COLOR)
    "error" -> Color(RED_COLOR)
    else -> YollaTextColors.muted
}

/**
 * A null date yields an empty string, so the row stays blank instead of failing. Otherwise the
 * pattern gives day.month.year, then a 24-hour time, using the device's default locale and time
 * zone.
 */
private fun Date?.toFormattedDateTime(): String {
    if (this == null) return ""
    val formatter = SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault())
    return formatter.format(this)
}

/**
 * Formats with US conventions for symbol placement and separators, and pins the fraction digits to
 * the currency's default. For example, 5.0 with "EUR" has a default of 2 digits, giving "€5.00". A
 * null or unrecognised code makes Currency.getInstance throw; the catch then returns the raw
 * Double, a space and the code.
 */
private fun Double.formatCurrency(currencyCode: String?): String {
    return try {
        val currency = Currency.getInstance(currencyCode)
        val formatter = NumberFormat.getCurrencyInstance(Locale.US)
        formatter.currency = currency
        formatter.minimumFractionDigits = currency.defaultFractionDigits
        formatter.maximumFractionDigits = currency.defaultFractionDigits
        formatter.format(this)
    } catch (e: Exception) {
        "$this $currencyCode"
    }
}

private const val PREVIEW_DATETIME_MS = 1751976114000L

/**
 * Because canTopupAgain is false, this preview uses the button-less screen. No VAT is set, so the
 * VAT row is blank and the total equals the 5.0 payment. The "complete" status takes the success
 * colour.
 */
@Preview
@Composable
private fun Prev1() {
    MainTheme {
        OrderInfo(
            loading = false,
            orderDetails = OrderInfoItem(
                providerName = "Vodafone",
                datetime = Date(PREVIEW_DATETIME_MS),
                status = "complete",
                paymentAmount = 5.0,
                paymentCurrency = "EUR",
                phone = "1",
                productTitle = "product 1",
                paymentMethod = "By card",
                canTopupAgain = false
            ),
            onTopUpAgainClicked = {},
            onBackClick = {}
        )
    }
}

/**
 * With a null order, every value row is empty and the total is 0.0 formatted with an empty
 * currency code, which shows the fallback path of formatCurrency.
 */
@Preview
@Composable
private fun Prev2() {
    MainTheme {
        OrderInfo(
            loading = false,
            orderDetails = null,
            onTopUpAgainClicked = {},
            onBackClick = {}
        )
    }
}
