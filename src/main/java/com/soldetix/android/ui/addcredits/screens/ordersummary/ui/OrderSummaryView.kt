/*
 * Renders the add-credits order summary screen as Compose UI driven by one OrderSummaryUIState and
 * five callbacks. OrderSummaryView stacks the order-lines card, an optional auto-top-up card and
 * the payment-method card in a scrolling column, with a pay button floating over the bottom. The
 * order-lines and payment-method cards check state.isLoading themselves and swap their rows for
 * placeholders. The root decides whether the auto-top-up card and pay button appear, so one flag
 * switches the screen between skeleton and content. User actions are never handled here; the
 * switch, method row, pay button and agreement text only forward to the caller's lambdas.
 */
package com.soldetix.android.ui.addcredits.screens.ordersummary.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.ListRowContent
import com.soldetix.android.base.ui.compose.components.LoadingPlaceholderType
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroup
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroupLoading
import com.soldetix.android.base.ui.compose.components.YollaListRowLoadingPlaceholder
import com.soldetix.android.base.ui.compose.components.YollaListRowOld
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.domain.entity.ButtonState
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.addcredits.domain.entity.PaymentMethod
import com.soldetix.android.ui.addcredits.impl.R

/**
 * The Box lets the pay button sit at BottomCenter on top of the scrolling Column rather than
 * inside it, so the button stays in place while the content scrolls beneath it.
 */
@Composable
fun OrderSummaryView(
    state: OrderSummaryUIState,
    onAutoTopupChange: (Boolean) -> Unit,
    onPaymentMethodClick: () -> Unit,
    onPayButtonClick: () -> Unit,
    onAgreementClick: () -> Unit
) {
    Box(
        modifier = Modifier.yollaTestTag("screen_order_summary").fillMaxSize().padding(horizontal = 16.dp)
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxSize().align(Alignment.TopCenter)
        ) {
            VerticalSpacer(16.dp)
            OrderSummaryGroup(state = state)
            VerticalSpacer(16.dp)
            // The auto-top-up card needs both showAutoTopupBlock and a finished load. It has no
            // loading placeholder, so during loading the card and its spacer are absent
            // altogether.
            if(state.showAutoTopupBlock && !state.isLoading) {
                AutoTopupGroup(state = state, onAutoTopupChange = onAutoTopupChange )
                VerticalSpacer(16.dp)
            }
            PaymentMethodGroup(state = state, onClick =  onPaymentMethodClick, onAgreementClick = onAgreementClick)
            // This extra space appears exactly when the pay button is drawn, so the last rows can
            // scroll clear of the button that overlaps the column's bottom.
            if(!state.isLoading) VerticalSpacer(100.dp)
        }
        // The pay button is omitted while loading. Once shown, createPaymentIsInProgress switches
        // it to its loading state, and taps go straight to onPayButtonClick.
        if(!state.isLoading) {
            YollaButtonPrimary(
                text = stringResource(R.string.addcredits_feature_order_summary_button_pay),
                modifier = Modifier.yollaTestTag("order_summary_pay").fillMaxWidth().align(Alignment.BottomCenter).padding(bottom = 32.dp),
                state = if (state.createPaymentIsInProgress) ButtonState.LOADING else ButtonState.NORMAL,
                onClick = onPayButtonClick,
            )
        }
    }
}

/**
 * Order-lines card: a header, the product row, one row per bonus, an optional VAT row, a separator
 * and the total. While loading, each content section becomes a single placeholder row, so a list
 * of several bonuses collapses to one placeholder.
 */
@Composable
private fun OrderSummaryGroup(
    state: OrderSummaryUIState
) {
    YollaComponentsGroup {
        VerticalSpacer(16.dp)
        if(!state.isLoading) {
            Text(
                text = stringResource(R.string.addcredits_feature_order_summary_text_order_summary),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = YollaTextStyles.headlineMAccent(color = YollaTextColors.secondary),
            )
        } else {
            // The placeholder stands in for the header text only, so it has no left or right slot.
            YollaListRowLoadingPlaceholder(left = null, center = LoadingPlaceholderType.TEXT, right = null, leftSideDivider = false)
        }
        VerticalSpacer(16.dp)

        if (!state.isLoading) {
            // productName is a TextResource resolved against the current Context, while
            // productSummary is already a plain string.
            YollaListRowOld(
                center = ListRowContent.Center.Text( text = state.productName.toString(LocalContext.current)),
                right = ListRowContent.Right.Text(text = state.productSummary),
            )
        } else {
            YollaListRowLoadingPlaceholder(
                left = null,
                center = LoadingPlaceholderType.TEXT,
                right = LoadingPlaceholderType.SMALL_TEXT,
                leftSideDivider = false,
            )
        }
        if (!state.isLoading) {
            Column {
                // Every bonus gets the same free label on the right in the accent color. An empty
                // bonuses list adds no rows.
                state.bonuses.forEach { bonus ->
                    YollaListRowOld(
                        center = ListRowContent.Center.Text(text = bonus.toString(LocalContext.current)),
                        right = ListRowContent.Right.Text(
                            text = stringResource(R.string.addcredits_feature_order_summary_text_free),
                            style = YollaTextStyles.headlineM(color = YollaTextColors.accent)
                        ),
                    )
                }
            }
        } else {
            YollaListRowLoadingPlaceholder(
                left = null,
                center = LoadingPlaceholderType.TEXT,
                right = LoadingPlaceholderType.SMALL_TEXT,
                leftSideDivider = false,
            )
        }
        // This row is not gated by isLoading. With showVat true, the VAT row is drawn between the
        // placeholders during loading as well.
        if(state.showVat) {
            YollaListRowOld(
                center = ListRowContent.Center.Text(text = stringResource(R.string.addcredits_feature_order_summary_text_vat)),
                right = ListRowContent.Right.Text(text = state.vatSummary),
            )
        }
        YollaSeparator()
        if (!state.isLoading) {
            // The converted total is shown as a tag in brackets, e.g. "€7.82" becomes "
            // (≈€7.82)". A null converted total shows no tag.
            YollaListRowOld(
                center = ListRowContent.Center.Text(text = stringResource(R.string.addcredits_feature_order_summary_text_total),
                    style = YollaTextStyles.headlineMAccent(color = YollaTextColors.primary)
                ),
                right = ListRowContent.Right.Text(
                    text = state.totalSummary,
                    style = YollaTextStyles.headlineMAccent(color = YollaTextColors.primary),
                    tag = if(state.totalSummaryConverted == null) null else " (≈" + state.totalSummaryConverted + ")"),
            )
        } else {
            YollaListRowLoadingPlaceholder(
                left = null,
                center = LoadingPlaceholderType.TEXT,
                right = LoadingPlaceholderType.TEXT,
                leftSideDivider = false,
            )
        }
    }
}

/**
 * Promotional text plus a switch. The switch's checked value comes only from autoTopupIsOn and is
 * not toggled locally, so it changes only when the caller updates the state after
 * onAutoTopupChange. autoTopupIsEnabled can leave the switch visible while blocking input.
 */
@Composable
private fun AutoTopupGroup(
    state: OrderSummaryUIState,
    onAutoTopupChange: (Boolean) -> Unit
) {
    YollaComponentsGroup(modifier = Modifier.fillMaxWidth()) {
        VerticalSpacer(height = 16.dp)
        Text(
            text = stringResource(R.string.addcredits_feature_order_summary_text_talk_more_stress_less),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = YollaTextStyles.headlineMAccent(color = YollaTextColors.secondary),
        )

        VerticalSpacer(height = 4.dp)
        // A missing amount or threshold is passed as an empty string, so a null never reaches the
        // format arguments.
        Text(
            text = stringResource(R.string.addcredits_feature_order_summary_text_enable_auto_topup, state.autoTopupAmount ?: "", state.autoTopupTreshold ?: ""),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = YollaTextStyles.bodyM(color = YollaTextColors.secondary),
        )

        VerticalSpacer(height = 16.dp)
        YollaSeparator()
        YollaListRowOld(
            center = ListRowContent.Center.Switch(
                name = stringResource(R.string.addcredits_feature_order_summary_text_auto_topup),
                isChecked = state.autoTopupIsOn,
                onCheckedChange = onAutoTopupChange,
                isEnabled = state.autoTopupIsEnabled
            )
        )
    }
}

/**
 * Payment-method card followed by two optional notes. When loading has finished but paymentMethod
 * is null, no card is drawn, yet the spacer and the notes still follow.
 */
@Composable
private fun PaymentMethodGroup(
    state: OrderSummaryUIState,
    onClick: () -> Unit,
    onAgreementClick: () -> Unit
) {
    if(!state.isLoading){
        state.paymentMethod?.let { paymentMethod ->
            YollaComponentsGroup {
                // Only a changeable method gets the accent Change label, the chevron and onClick.
                // Otherwise the row shows just the icon and title and does not respond to taps.
                if(state.canChangePaymentMethod) {
                    YollaListRowOld(
                        center = ListRowContent.Center.Text(text = paymentMethod.title),
                        right = ListRowContent.Right.Text(
                            text = stringResource(R.string.addcredits_feature_text_change),
                            color = YollaTextColors.accent,
                            chevron = true
                        ),
                        left = ListRowContent.Left.RemoteIcon(
                            url = paymentMethod.iconUrl
                        ),
                        onClick = onClick
                    )
                } else {
                    YollaListRowOld(
                        center = ListRowContent.Center.Text(text = paymentMethod.title),
                        right = null,
                        left = ListRowContent.Left.RemoteIcon(
                            url = paymentMethod.iconUrl
                        ),
                    )
                }
            }
        }
    } else {
        // A single placeholder row with icon and text slots, matching the shape of the loaded row.
        YollaComponentsGroupLoading(
            left = LoadingPlaceholderType.ICON,
            center = LoadingPlaceholderType.TEXT,
            right = null,
            leftSideDivider = false,
            itemsCount = 1
        )
    }
    VerticalSpacer(height = 10.dp)
    // Both notes depend only on their own flags, not on isLoading, so they can appear under the
    // loading placeholder too.
    if(state.autoTopupDoesntSupportIsVisible) {
        Text(
            text = stringResource(R.string.addcredits_feature_text_this_payment_method_does_not_support_auto_topups),
            modifier = Modifier.padding(start = 16.dp),
            style = YollaTextStyles.bodyM(color = YollaTextColors.secondary),
        )
    }
    if(state.autoTopupWillBeSavedIsVisible) {
        val agreementLink = "https://example.com"
        // The annotation is pushed after the leading sentence and popped after the styled
        // agreement text. It therefore spans the separating space and the agreement wording but
        // not the sentence before them. Only the agreement wording gets the accent style; the
        // space keeps the base style.
        val clickableText = buildAnnotatedString {
            append(stringResource(R.string.addcredits_feature_text_this_payment_method_will_be_saved))
            pushStringAnnotation(tag = "URL", annotation = agreementLink)
            append(" ")
            withStyle(style = YollaTextStyles.bodyMAccent(color = YollaTextColors.accent).toSpanStyle()) {
                append(stringResource(R.string.addcredits_feature_text_credentials_saving_agreement))
            }
            pop()
        }
        // ClickableText reports the character offset that was tapped. Querying annotations with
        // start and end both equal to that offset returns the URL annotation only when the offset
        // lies inside the annotated range. For example, a tap on the first sentence yields an
        // empty list and does nothing.
        ClickableText(
            text = clickableText,
            modifier = Modifier.padding(start = 16.dp),
            style = YollaTextStyles.bodyM(color = YollaTextColors.secondary),
            onClick = { offset ->
                // Only taps on the annotated agreement part trigger the callback
                clickableText.getStringAnnotations(tag = "URL", start = offset, end = offset)
                    .firstOrNull()
                    ?.let { annotation ->
                        onAgreementClick()
                    }
            }
        )
    }
}

/**
 * Filled state with the auto-top-up card shown and a changeable payment method. It exercises the
 * bonus row, the Change row and the converted total tag.
 */
@Preview
@Composable
private fun Preview() {
    val state = OrderSummaryUIState(
        showAutoTopupBlock = true,
        productName = TextResource("$8 Credit"),
        productSummary = "$8.00",
        bonuses = listOf(TextResource("$3 Bonus")),
        vatSummary = "$0.75",
        totalSummary = "$8.75",
        totalSummaryConverted = "€7.82",
        canChangePaymentMethod = true,
        autoTopupAmount = "$8",
        autoTopupTreshold = "$1",
        paymentMethod = PaymentMethod("Bank card", ""),
        createPaymentIsInProgress = false,
    )
    MainTheme {
        OrderSummaryView(
            state = state,
            onAutoTopupChange = {},
            onPaymentMethodClick = {},
            onPayButtonClick = {},
            onAgreementClick = {}
        )
    }
}

/**
 * Same data as Preview but with isLoading true. The order and payment content turn into
 * placeholders, and the auto-top-up card, the bottom spacer and the pay button disappear.
 */
@Preview
@Composable
private fun IsLoadingPreview() {
    val state = OrderSummaryUIState(
        isLoading = true,
        showAutoTopupBlock = true,
        productName = TextResource("$8 Credit"),
        productSummary = "$8.00",
        bonuses = listOf(TextResource("$3 Bonus")),
        vatSummary = "$0.75",
        totalSummary = "$8.75",
        totalSummaryConverted = "€7.82",
        canChangePaymentMethod = true,
        autoTopupAmount = "$8",
        autoTopupTreshold = "$1",
        paymentMethod = PaymentMethod("Bank card", ""),
    )
    MainTheme {
        OrderSummaryView(
            state = state,
            onAutoTopupChange = {},
            onPaymentMethodClick = {},
            onPayButtonClick = {},
            onAgreementClick = {}
        )
    }
}
