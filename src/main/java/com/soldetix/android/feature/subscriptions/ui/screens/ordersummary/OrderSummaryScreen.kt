/*
 * Renders the order summary for a subscription purchase from one OrderSummaryUIState and reports
 * user actions through three callbacks. OrderSummaryScreen puts a pay button in the scaffold's
 * bottom bar and a scrollable card in the body. The card stacks a header, price lines, a total and
 * notices, with dividers between them. The notice and legal texts find formatted phrases inside
 * localized sentences by substring search, then lay styling and click tags over those ranges.
 * Nothing here holds state: every value is read from the UI state, and loading is handed to the
 * scaffold.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.ordersummary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaCard
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatar
import com.soldetix.android.strings.R

/**
 * Tag for the privacy-policy span; the click handler looks spans up by this tag, so the builder
 * and the handler must use the same constant.
 */
private const val PRIVACY_ANNOTATION_TAG = "privacy"

/**
 * Tag for the terms span, matched in the same way as the privacy tag by the click handler in
 * OrderSummaryLegalText.
 */
private const val TERMS_ANNOTATION_TAG = "terms"

/**
 * Stateless: every shown value comes from state and every action leaves through a callback. topBar
 * and snackbarHost are optional slots passed to the scaffold unchanged.
 */
@Composable
internal fun OrderSummaryScreen(
    state: OrderSummaryUIState,
    onPayClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    modifier: Modifier = Modifier,
    topBar: @Composable (() -> Unit)? = null,
    snackbarHost: @Composable (() -> Unit)? = null
) {
    // The button label formats payAmountText, not totalText; these are separate fields and, as the
    // previews show, need not be equal. isLoading goes straight to the scaffold.
    YollaScaffold(
        modifier = modifier,
        snackbarHost = snackbarHost,
        topBar = topBar,
        bottomBar = {
            YollaButtonPrimary(
                text = stringResource(R.string.feature_subscriptions_order_pay, state.payAmountText),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                onClick = onPayClick
            )
        },
        isLoading = state.isLoading
    ) {
        // Vertical scrolling sits on the card's modifier, while the pay button lives in the bottom
        // bar, outside this scroll.
        OrderSummaryCard(
            state = state,
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick,
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp)
        )
    }
}

@Composable
private fun OrderSummaryCard(
    state: OrderSummaryUIState,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clipping to the medium radius keeps the card's content inside its rounded corners.
    YollaCard(
        modifier = modifier.clip(RoundedCornerShape(YollaRadiusSize.M.value)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OrderSummaryHeader(state)
            OrderSummaryDivider()
            OrderSummaryLine(
                label = stringResource(R.string.feature_subscriptions_order_payment),
                value = state.paymentText
            )
            // The VAT row and the divider above it appear only when vatText is non-null, so there
            // is never an extra divider.
            state.vatText?.let { vatText ->
                OrderSummaryDivider()
                OrderSummaryLine(
                    label = stringResource(R.string.feature_subscriptions_order_vat),
                    value = vatText
                )
            }
            OrderSummaryDivider()
            OrderSummaryLine(
                label = stringResource(R.string.feature_subscriptions_order_payment_method),
                value = state.paymentMethodText
            )
            OrderSummaryDivider()
            OrderSummaryTotal(
                label = stringResource(R.string.feature_subscriptions_order_total),
                value = state.totalText
            )
            OrderSummaryDivider()
            OrderSummaryNotices(
                notice = state.notice,
                onTermsClick = onTermsClick,
                onPrivacyClick = onPrivacyClick
            )
        }
    }
}

@Composable
private fun OrderSummaryHeader(
    state: OrderSummaryUIState
) {
    // A weighted column after the flag takes the remaining width, so a long country name wraps
    // instead of pushing the flag.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        OrderSummaryFlag(state.countryFlagUrl)
        HorizontalSpacer(width = 18.dp)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = state.countryName,
                style = YollaTextStyles.titleMAccent(color = YollaTextColors.primary)
            )
            // The counts are turned into strings before formatting; with the welcome preview, 30
            // and 7 are passed as "30" and "7".
            Text(
                text = stringResource(
                    R.string.feature_subscriptions_card_volume_days,
                    state.minutesCount.toString(),
                    state.daysCount.toString()
                ),
                style = YollaTextStyles.headlineM(color = YollaTextColors.primary)
            )
        }
    }
}

@Composable
private fun OrderSummaryLine(
    label: String,
    value: String
) {
    // SpaceBetween pins the secondary-colored label to the left edge and the value to the right
    // edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = YollaTextStyles.bodyL(color = YollaTextColors.secondary)
        )
        Text(
            text = value,
            style = YollaTextStyles.bodyL(color = YollaTextColors.primary)
        )
    }
}

@Composable
private fun OrderSummaryTotal(
    label: String,
    value: String
) {
    // Same layout as OrderSummaryLine, but both sides use the accent title style so the total
    // stands out.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = YollaTextStyles.titleSAccent(color = YollaTextColors.primary)
        )
        Text(
            text = value,
            style = YollaTextStyles.titleSAccent(color = YollaTextColors.primary)
        )
    }
}

@Composable
private fun OrderSummaryNotices(
    notice: OrderSummaryNotice,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each branch formats its value into a sentence and passes that same value as the
        // highlight, so the styled part matches exactly what was inserted.
        when (notice) {
            is OrderSummaryNotice.WelcomeConverts -> {
                // The days phrase is built once and reused, so the string searched for in
                // HighlightedNoticeText is identical to the one placed in the sentence.
                val daysText = stringResource(
                    R.string.feature_subscriptions_order_days,
                    notice.daysCount.toString()
                )
                HighlightedNoticeText(
                    text = stringResource(
                        R.string.feature_subscriptions_order_welcome_converts,
                        daysText
                    ),
                    highlight = daysText
                )
            }
            is OrderSummaryNotice.SecondMonthPrice -> {
                HighlightedNoticeText(
                    text = stringResource(
                        R.string.feature_subscriptions_order_second_month,
                        notice.monthlyPriceText
                    ),
                    highlight = notice.monthlyPriceText
                )
            }
        }
        // The renewal sentence and the legal links are shown for every notice variant.
        Text(
            text = stringResource(R.string.feature_subscriptions_order_renews),
            style = YollaTextStyles.bodyM(color = YollaTextColors.secondary)
        )
        OrderSummaryLegalText(
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick
        )
    }
}

@Composable
private fun HighlightedNoticeText(
    text: String,
    highlight: String
) {
    // indexOf returns only the first match, so if the highlight text also appears earlier in the
    // sentence, that earlier copy is the one styled.
    val startIndex = text.indexOf(highlight)
    val annotatedText = buildAnnotatedString {
        // When the highlight isn't found (index -1), the whole text is shown unstyled instead of
        // being cut.
        if (startIndex < 0) {
            append(text)
        } else {
            // The text is rebuilt from a prefix, the styled highlight and a suffix; for "pay X
            // now" with highlight "X" at index 4, the prefix is "pay " and the suffix starts at
            // index 5.
            append(text.substring(0, startIndex))
            withStyle(YollaTextStyles.bodyMAccent(color = YollaTextColors.primary).toSpanStyle()) {
                append(highlight)
            }
            append(text.substring(startIndex + highlight.length))
        }
    }

    // The secondary body style is the base; the span style set above overrides it only over the
    // highlight range.
    Text(
        text = annotatedText,
        style = YollaTextStyles.bodyM(color = YollaTextColors.secondary)
    )
}

@Composable
private fun OrderSummaryLegalText(
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit
) {
    // Both link phrases are fetched on their own and also formatted into the full sentence, so
    // their positions can be found in it by search.
    val termsText = stringResource(R.string.about_tos)
    val privacyText = stringResource(R.string.feature_onboarding_privacy_policy)
    val fullText = stringResource(R.string.feature_subscriptions_order_legal, termsText, privacyText)
    val annotatedText = buildAnnotatedString {
        // The full sentence is appended first, and styles and annotations are added afterward as
        // ranges, so every index refers to fullText.
        append(fullText)
        val termsStart = fullText.indexOf(termsText)
        // A phrase missing from the sentence simply gets no styling and no click target.
        if (termsStart >= 0) {
            addStyle(
                style = YollaTextStyles.bodyMAccent(color = YollaTextColors.accent).toSpanStyle(),
                start = termsStart,
                end = termsStart + termsText.length
            )
            // Only the tag's presence at the tapped offset is checked later; the annotation value
            // itself is not read.
            addStringAnnotation(
                tag = TERMS_ANNOTATION_TAG,
                annotation = termsText,
                start = termsStart,
                end = termsStart + termsText.length
            )
        }
        val privacyStart = fullText.indexOf(privacyText)
        if (privacyStart >= 0) {
            addStyle(
                style = YollaTextStyles.bodyMAccent(color = YollaTextColors.accent).toSpanStyle(),
                start = privacyStart,
                end = privacyStart + privacyText.length
            )
            addStringAnnotation(
                tag = PRIVACY_ANNOTATION_TAG,
                annotation = privacyText,
                start = privacyStart,
                end = privacyStart + privacyText.length
            )
        }
    }

    // ClickableText reports the tapped character offset. remember keeps the same handler until the
    // text or either callback changes.
    ClickableText(
        text = annotatedText,
        style = YollaTextStyles.bodyM(color = YollaTextColors.secondary),
        modifier = Modifier.fillMaxWidth(),
        onClick = remember(annotatedText, onTermsClick, onPrivacyClick) {
            { offset ->
                when {
                    // A query with start equal to end returns the annotations covering that
                    // offset. Terms is checked first, so it wins if the ranges overlap, and taps
                    // outside both ranges do nothing.
                    annotatedText.getStringAnnotations(TERMS_ANNOTATION_TAG, offset, offset).isNotEmpty() -> onTermsClick()
                    annotatedText.getStringAnnotations(PRIVACY_ANNOTATION_TAG, offset, offset).isNotEmpty() -> onPrivacyClick()
                }
            }
        }
    )
}

@Composable
private fun OrderSummaryDivider() {
    // Every section divider in the card uses this one border color.
    YollaSeparator(color = YollaBorderColors.border1)
}

@Composable
private fun OrderSummaryFlag(url: String?) {
    // Without a URL, a bundled flag drawable is shown at the same 32dp size, so the header layout
    // does not shift.
    if (url != null) {
        YollaAvatar(imageUri = url, size = 32.dp)
    } else {
        YollaAvatar(resId = com.soldetix.android.base.ui.compose.R.drawable.ic_flag_sweden, size = 32.dp)
    }
}

/**
 * Preview of the WelcomeConverts notice, with the VAT row present.
 */
@Preview
@Composable
private fun OrderSummaryScreenWelcomePreview() {
    MainTheme {
        OrderSummaryScreen(
            state = previewWelcomeState,
            onPayClick = {},
            onTermsClick = {},
            onPrivacyClick = {}
        )
    }
}

@Preview
@Composable
private fun OrderSummaryScreenRegularPreview() {
    MainTheme {
        OrderSummaryScreen(
            state = previewRegularState,
            onPayClick = {},
            onTermsClick = {},
            onPrivacyClick = {}
        )
    }
}

/**
 * In this sample, the total text $1.74 is the payment $0.99 plus VAT $0.75, while the pay button
 * shows only $0.99.
 */
internal val previewWelcomeState = OrderSummaryUIState(
    countryFlagUrl = null,
    countryName = "United Kingdom",
    minutesCount = 30,
    daysCount = 7,
    paymentText = "$0.99",
    vatText = "$0.75",
    paymentMethodText = "Card",
    totalText = "$1.74",
    payAmountText = "$0.99",
    notice = OrderSummaryNotice.WelcomeConverts(daysCount = 7)
)

/**
 * This sample covers the SecondMonthPrice notice; its total $8.75 is the payment $8 plus VAT
 * $0.75.
 */
internal val previewRegularState = OrderSummaryUIState(
    countryFlagUrl = null,
    countryName = "United Kingdom",
    minutesCount = 100,
    daysCount = 30,
    paymentText = "$8",
    vatText = "$0.75",
    paymentMethodText = "Card",
    totalText = "$8.75",
    payAmountText = "$8",
    notice = OrderSummaryNotice.SecondMonthPrice(monthlyPriceText = "$11.10")
)
