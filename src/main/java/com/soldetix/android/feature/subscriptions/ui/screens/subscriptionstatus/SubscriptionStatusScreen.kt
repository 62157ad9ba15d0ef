/*
 * Draws a subscription status screen from one SubscriptionStatusUIState as a single scrollable
 * card. The screen composable keeps two local flags, one for the covered-countries sheet and one
 * for the cancel confirmation dialog. The card only reports clicks upward, and the screen decides
 * whether a click opens an overlay or goes straight to a caller callback. The card stacks a
 * header, a minutes progress block, an optional covered-countries row, payment details and a fixed
 * benefit list, then an action area chosen by the three handled statuses. Preview states are
 * derived by copy from one active state and feed the preview functions at the end.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaCard
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonDestructive
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaChevron
import com.soldetix.android.feature.subscriptions.ui.R
import com.soldetix.android.feature.subscriptions.ui.components.BundleCountryFlag
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleDestinationState
import com.soldetix.android.strings.R as StringsR

/**
 * Number of flags drawn in the covered-countries row; any further countries are only counted in
 * the "more" label. For example, the eleven preview countries give four flags and a count of 7.
 */
private const val COVERED_COUNTRIES_PREVIEW_COUNT = 4
/**
 * Negative spacing makes each flag overlap its neighbour by 4dp. The 1dp circular border drawn on
 * each flag keeps the overlapping edges apart.
 */
private val OVERLAPPING_FLAG_SPACING = (-4).dp

/**
 * Eleven entries, more than COVERED_COUNTRIES_PREVIEW_COUNT, so the active preview shows both the
 * overlapping flags and the extra-countries label.
 */
private val previewStatusCoveredCountries =
    listOf(
        MinuteBundleDestinationState("AU", "Australia", null),
        MinuteBundleDestinationState("AT", "Austria", null),
        MinuteBundleDestinationState("FR", "France", null),
        MinuteBundleDestinationState("CY", "Cyprus", null),
        MinuteBundleDestinationState("AL", "Albania", null),
        MinuteBundleDestinationState("AS", "American Samoa", null),
        MinuteBundleDestinationState("IN", "India", null),
        MinuteBundleDestinationState("ID", "Indonesia", null),
        MinuteBundleDestinationState("AD", "Andorra", null),
        MinuteBundleDestinationState("AX", "Aland Islands", null),
        MinuteBundleDestinationState("BB", "Barbados", null),
    )

/**
 * Base preview state that every other preview state copies, so a field changed here reaches all
 * previews unless a later copy overrides it. Full minutes with remainProgress 1f draw a completely
 * filled bar.
 */
private val previewActiveState =
    SubscriptionStatusUIState(
        countryName = "Africa",
        countryFlagUrl = null,
        coveredCountries = previewStatusCoveredCountries,
        remainMinutes = 60,
        totalMinutes = 60,
        remainProgress = 1f,
        paymentText = "$4.00",
        billingCycleText = "30 days",
        nextPaymentText = "March 1, 2025",
        paymentMethodText = "Card ****1234",
        status = SubscriptionStatus.Active,
    )

/**
 * An empty coveredCountries makes the card skip both the extra divider and the covered-countries
 * row. remainProgress is set by hand to 0.5f to match 30 of 60 minutes, because nothing in this
 * file derives the bar from the minute counts.
 */
private val previewSingleCountryState =
    previewActiveState.copy(
        countryName = "United Kingdom",
        coveredCountries = emptyList(),
        remainMinutes = 30,
        remainProgress = 0.5f,
    )

/**
 * Zero remaining minutes with an empty bar; the label renders "0" against the total of 60.
 */
private val previewNoMinutesState =
    previewSingleCountryState.copy(
        remainMinutes = 0,
        remainProgress = 0f,
    )

/**
 * Same single-country data as above, but the status switches the card to its renewal-failed texts,
 * error colours and two-button action area.
 */
private val previewRenewalFailedState =
    previewSingleCountryState.copy(
        status = SubscriptionStatus.RenewalFailed,
    )

/**
 * Cancelled status shows the cancelled info block and the resume button instead of any cancel
 * button.
 */
private val previewCancelledState =
    previewSingleCountryState.copy(
        status = SubscriptionStatus.Cancelled,
    )

// ─── Screen ───────────────────────────────────────────────────────────────────

@Composable
fun SubscriptionStatusScreen(
    state: SubscriptionStatusUIState,
    onCancelAutoRenewalClick: () -> Unit,
    onRenewNowClick: () -> Unit,
    onResumeSubscriptionClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both flags live in remember, so they survive recomposition but reset to false when the
    // composable leaves composition or the activity is recreated.
    var isCancelAutoRenewalDialogVisible by remember { mutableStateOf(false) }
    var isCoveredCountriesSheetVisible by remember { mutableStateOf(false) }

    // The card sits in a LazyColumn so it can scroll when it is taller than the screen; the same
    // surface colour fills the whole area behind it.
    LazyColumn(
        modifier =
            modifier
                .fillMaxSize()
                .background(YollaSurfaceColors.surface0),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // One item only. The cancel click is intercepted here to open the dialog, while renew and
        // resume clicks go to the caller unchanged.
        item {
            SubscriptionStatusCard(
                state = state,
                onCancelAutoRenewalClick = { isCancelAutoRenewalDialogVisible = true },
                onRenewNowClick = onRenewNowClick,
                onResumeSubscriptionClick = onResumeSubscriptionClick,
                onCoveredCountriesClick = { isCoveredCountriesSheetVisible = true },
            )
        }
    }

    // The list is checked as well as the flag, so no sheet is shown for an empty country list. The
    // flag itself is only cleared by the sheet's dismiss callback.
    if (isCoveredCountriesSheetVisible && state.coveredCountries.isNotEmpty()) {
        CoveredCountriesBottomSheet(
            countries = state.coveredCountries,
            onDismissRequest = { isCoveredCountriesSheetVisible = false },
        )
    }

    // Continue hides the dialog before calling the caller, so the dialog is already gone when the
    // cancellation starts. Dismissing only hides it and never calls onCancelAutoRenewalClick.
    if (isCancelAutoRenewalDialogVisible) {
        CancelAutoRenewalDialog(
            onDismissRequest = { isCancelAutoRenewalDialogVisible = false },
            onContinueClick = {
                isCancelAutoRenewalDialogVisible = false
                onCancelAutoRenewalClick()
            },
        )
    }
}

// ─── Components ───────────────────────────────────────────────────────────────

@Composable
internal fun SubscriptionStatusCard(
    state: SubscriptionStatusUIState,
    onCancelAutoRenewalClick: () -> Unit,
    onRenewNowClick: () -> Unit,
    onResumeSubscriptionClick: () -> Unit,
    onCoveredCountriesClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Drives whether the divider and the covered-countries row are added below the progress block.
    val hasCoveredCountries = state.coveredCountries.isNotEmpty()
    // take returns fewer items when the list is shorter than the preview count, so a two-country
    // list yields two flag URLs.
    val coveredCountryFlagUrls =
        state.coveredCountries
            .take(COVERED_COUNTRIES_PREVIEW_COUNT)
            .map { it.countryFlagUrl }
    // Count of countries not shown as flags, clamped at zero. With 3 countries, 3 - 4 = -1 becomes
    // 0 and the label is hidden; with 11 it is 7.
    val extraCountriesCount = (state.coveredCountries.size - COVERED_COUNTRIES_PREVIEW_COUNT).coerceAtLeast(0)
    // The card is clipped to the medium radius so its content cannot paint outside the rounded
    // corners.
    YollaCard(
        modifier = modifier.clip(RoundedCornerShape(YollaRadiusSize.M.value)),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            StatusHeader(state = state)
            StatusProgress(state = state)
            // This divider exists only together with the row; StatusDetails draws its own leading
            // divider, so the details are separated either way.
            if (hasCoveredCountries) {
                StatusDivider()
                CoveredCountriesRow(
                    countryFlagUrls = coveredCountryFlagUrls,
                    extraCountriesCount = extraCountriesCount,
                    onClick = onCoveredCountriesClick,
                )
            }
            StatusDetails(state = state)
            StatusBenefits()
            // Action area by status: Active shows only the cancel button, RenewalFailed shows an
            // info block with renew and cancel buttons, and Cancelled shows an info block with the
            // resume button and no cancel option.
            when (state.status) {
                SubscriptionStatus.Active ->
                    CancelAutoRenewalButton(onClick = onCancelAutoRenewalClick)
                SubscriptionStatus.RenewalFailed -> {
                    StatusInfoBlock(stringResource(StringsR.string.feature_subscriptions_status_renewal_failed_info))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        YollaButtonPrimary(
                            text = stringResource(StringsR.string.feature_subscriptions_status_renew_now),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = onRenewNowClick,
                        )
                        CancelAutoRenewalButton(onClick = onCancelAutoRenewalClick)
                    }
                }
                SubscriptionStatus.Cancelled -> {
                    StatusInfoBlock(stringResource(StringsR.string.feature_subscriptions_status_cancelled_info))
                    YollaButtonPrimary(
                        text = stringResource(StringsR.string.feature_subscriptions_status_resume),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onResumeSubscriptionClick,
                    )
                }
            }
        }
    }
}

/**
 * Shows the flag at 40dp, then the country name; weight(1f) gives the name the rest of the width
 * and cuts it to one ellipsized line.
 */
@Composable
private fun StatusHeader(state: SubscriptionStatusUIState) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BundleCountryFlag(
            flagUrl = state.countryFlagUrl,
            size = 40.dp,
        )
        HorizontalSpacer(width = 16.dp)
        Text(
            text = state.countryName,
            modifier = Modifier.weight(1f),
            style = YollaTextStyles.titleMAccent(YollaTextColors.primary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Picks the status text and its colour from state.status, and the colour of the remaining-minutes
 * label from the status and state.isMinutesDepleted.
 */
@Composable
private fun StatusProgress(state: SubscriptionStatusUIState) {
    val isRenewalFailed = state.status == SubscriptionStatus.RenewalFailed
    val isMinutesDepleted = state.isMinutesDepleted
    // Only RenewalFailed gets its own text; Active and Cancelled share the same string and differ
    // only in colour.
    val statusText =
        when (state.status) {
            SubscriptionStatus.RenewalFailed ->
                stringResource(StringsR.string.feature_subscriptions_card_expired)
            else ->
                stringResource(StringsR.string.subs_active)
        }
    val statusColor =
        when (state.status) {
            SubscriptionStatus.RenewalFailed -> YollaTextColors.error
            SubscriptionStatus.Active -> YollaTextColors.primary
            SubscriptionStatus.Cancelled -> YollaTextColors.accent
        }
    // The remaining label turns to the error colour when renewal failed or minutes are depleted,
    // otherwise it stays primary.
    val remainTextColor =
        if (isRenewalFailed || isMinutesDepleted) {
            YollaTextColors.error
        } else {
            YollaTextColors.primary
        }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pins the status text to the left and the remaining label to the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = statusText,
                style = YollaTextStyles.bodyLAccent(statusColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            StatusRemainLabel(state = state, color = remainTextColor)
        }
        // The fraction is passed unchanged; StatusRemainProgress clamps it.
        StatusRemainProgress(progress = state.remainProgress)
    }
}

/**
 * Formats remaining and total minutes into one localized string; the colour comes from
 * StatusProgress.
 */
@Composable
private fun StatusRemainLabel(
    state: SubscriptionStatusUIState,
    color: Color,
) {
    Text(
        text =
            stringResource(
                StringsR.string.feature_subscriptions_status_min_left,
                (state.remainMinutes?.toString() ?: "0"),
                state.totalMinutes.toString(),
            ),
        style = YollaTextStyles.bodyM(color),
    )
}

/**
 * Draws an 8dp track clipped to rounded ends with a filled bar inside it.
 */
@Composable
private fun StatusRemainProgress(progress: Float) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(YollaSurfaceColors.surface0),
    ) {
        // The fill width is the clamped fraction of the track: 0.5f fills half, 1.3f fills all of
        // it, and -0.2f draws nothing.
        Box(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(progress.coerceIn(0f, 1f))
                    .background(YollaIconColors.brand500, RoundedCornerShape(4.dp)),
        )
    }
}

/**
 * The whole row is one click target. Flags and the count share a weighted inner row so the chevron
 * always keeps its place at the end.
 */
@Composable
private fun CoveredCountriesRow(
    countryFlagUrls: List<String?>,
    extraCountriesCount: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The card only calls this row when the country list is non-empty, so it always gets
            // at least one flag there; the check still lets the row work with an empty list.
            if (countryFlagUrls.isNotEmpty()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(OVERLAPPING_FLAG_SPACING),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    countryFlagUrls.forEach { flagUrl ->
                        BundleCountryFlag(
                            flagUrl = flagUrl,
                            size = 32.dp,
                            modifier = Modifier.border(1.dp, YollaBorderColors.border1, CircleShape),
                        )
                    }
                }
            }
            // The 8dp spacer appears only when flags precede the label, so a label with no flags
            // starts at the left edge.
            if (extraCountriesCount > 0) {
                if (countryFlagUrls.isNotEmpty()) {
                    HorizontalSpacer(width = 8.dp)
                }
                Text(
                    text = stringResource(StringsR.string.feature_subscriptions_status_more_countries, extraCountriesCount),
                    style = YollaTextStyles.bodyM(YollaTextColors.primary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        YollaChevron()
    }
}

/**
 * Rows are separated and framed by dividers. The next-payment row and its divider are added
 * together, so a null nextPaymentText leaves no doubled divider.
 */
@Composable
private fun StatusDetails(state: SubscriptionStatusUIState) {
    val nextPaymentText = state.nextPaymentText
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        StatusDivider()
        StatusDetailRow(
            label = stringResource(StringsR.string.feature_subscriptions_order_payment),
            value = state.paymentText,
        )
        StatusDivider()
        StatusDetailRow(
            label = stringResource(StringsR.string.feature_subscriptions_status_billing_cycle),
            value = state.billingCycleText,
        )
        if (nextPaymentText != null) {
            StatusDivider()
            StatusDetailRow(
                label = stringResource(StringsR.string.feature_subscriptions_status_next_payment),
                value = nextPaymentText,
            )
        }
        StatusDivider()
        // The payment method value turns red only when renewal failed, matching the error colours
        // in StatusProgress.
        val isRenewalFailed = state.status == SubscriptionStatus.RenewalFailed
        StatusDetailRow(
            label = stringResource(StringsR.string.feature_subscriptions_order_payment_method),
            value = state.paymentMethodText,
            valueColor = if (isRenewalFailed) YollaTextColors.error else YollaTextColors.primary,
        )
        StatusDivider()
    }
}

/**
 * Fixed-height row with the label on the left and the value on the right.
 */
@Composable
private fun StatusDetailRow(
    label: String,
    value: String,
    valueColor: Color = YollaTextColors.primary,
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(32.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f, fill = false) lets the label shrink and ellipsize when the value needs space,
        // without stretching, so SpaceBetween still pushes the value to the end.
        Text(
            text = label,
            modifier = Modifier.weight(1f, fill = false),
            style = YollaTextStyles.bodyL(YollaTextColors.primary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        HorizontalSpacer(width = 8.dp)
        Text(
            text = value,
            style = YollaTextStyles.bodyLAccent(valueColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Always lists the same four benefits, whatever the status.
 */
@Composable
private fun StatusBenefits() {
    val benefits =
        listOf(
            stringResource(StringsR.string.feature_subscriptions_status_benefit_save),
            stringResource(StringsR.string.feature_subscriptions_status_benefit_calls),
            stringResource(StringsR.string.feature_subscriptions_status_benefit_auto_renewal),
            stringResource(StringsR.string.feature_subscriptions_status_benefit_cancel_anytime),
        )
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        benefits.forEach { benefitText ->
            StatusBenefitRow(benefitText = benefitText)
        }
    }
}

@Composable
private fun StatusBenefitRow(benefitText: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services treat the check icon as decoration
        // and read only the text.
        Icon(
            painter = painterResource(id = R.drawable.ic_check),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = YollaIconColors.accent,
        )
        HorizontalSpacer(width = 12.dp)
        // Benefit text may wrap to two lines before being ellipsized; the weight keeps it clear of
        // the icon.
        Text(
            text = benefitText,
            modifier = Modifier.weight(1f),
            style = YollaTextStyles.bodyM(YollaTextColors.primary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * Top alignment keeps the icon beside the first line when the message wraps. No maxLines is set,
 * so the whole message is shown.
 */
@Composable
private fun StatusInfoBlock(text: String) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(YollaRadiusSize.S.value))
                .background(YollaSurfaceColors.surface0)
                .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = YollaIconColors.primary,
        )
        HorizontalSpacer(width = 8.dp)
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = YollaTextStyles.bodyM(YollaTextColors.primary),
        )
    }
}

@Composable
private fun StatusDivider() {
    YollaSeparator(color = YollaBorderColors.border1)
}

@Composable
private fun CancelAutoRenewalButton(onClick: () -> Unit) {
    YollaButtonDestructive(
        text = stringResource(StringsR.string.feature_subscriptions_status_cancel_auto_renewal),
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
    )
}

/**
 * Builds the confirmation dialog from localized title, body and button strings. Its OK button maps
 * to onContinueClick, which the screen uses to hide the dialog and forward the cancellation.
 */
@Composable
private fun CancelAutoRenewalDialog(
    onDismissRequest: () -> Unit,
    onContinueClick: () -> Unit,
) {
    YollaConfirmationDialog(
        text = stringResource(StringsR.string.feature_subscriptions_status_cancel_dialog_text),
        onDismissRequest = onDismissRequest,
        title = stringResource(StringsR.string.feature_subscriptions_status_cancel_dialog_title),
        okButtonName = stringResource(StringsR.string.continue_button),
        cancelButtonName = stringResource(StringsR.string.common_dialog_button_cancel),
        onOkClick = onContinueClick,
    )
}

/**
 * Each screen preview wraps its content in MainTheme and passes empty callbacks, so clicks in a
 * preview do nothing.
 */
@Preview
@Composable
private fun SubscriptionStatusScreenActivePreview() {
    MainTheme {
        SubscriptionStatusScreen(
            state = previewActiveState,
            onCancelAutoRenewalClick = {},
            onRenewNowClick = {},
            onResumeSubscriptionClick = {},
        )
    }
}

@Preview
@Composable
private fun SubscriptionStatusScreenNoMinutesPreview() {
    MainTheme {
        SubscriptionStatusScreen(
            state = previewNoMinutesState,
            onCancelAutoRenewalClick = {},
            onRenewNowClick = {},
            onResumeSubscriptionClick = {},
        )
    }
}

@Preview
@Composable
private fun SubscriptionStatusScreenRenewalFailedPreview() {
    MainTheme {
        SubscriptionStatusScreen(
            state = previewRenewalFailedState,
            onCancelAutoRenewalClick = {},
            onRenewNowClick = {},
            onResumeSubscriptionClick = {},
        )
    }
}

@Preview
@Composable
private fun SubscriptionStatusScreenCancelledPreview() {
    MainTheme {
        SubscriptionStatusScreen(
            state = previewCancelledState,
            onCancelAutoRenewalClick = {},
            onRenewNowClick = {},
            onResumeSubscriptionClick = {},
        )
    }
}

/**
 * Shows the dialog alone, without the screen behind it.
 */
@Preview
@Composable
private fun CancelAutoRenewalDialogPreview() {
    MainTheme {
        CancelAutoRenewalDialog(
            onDismissRequest = {},
            onContinueClick = {},
        )
    }
}
