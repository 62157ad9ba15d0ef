/*
 * Draws a payment method's details screen entirely from caller-supplied flags, text and callbacks.
 * It holds no state of its own, so every switch toggle, row tap and dialog button only reports
 * through a lambda, and the screen changes only when the caller passes new values. A top Column
 * shows the auto top-up card and, while the switch flag is on, the amount row with its note. A
 * separate Box pins the delete row to the bottom and hosts up to three dialogs, each driven by its
 * own show flag. getTextColor picks the switch label's colour, and five previews render sample
 * flag combinations.
 */
package com.soldetix.android.screens.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.components.YollaSwitch
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaInfoDialog
import com.soldetix.android.base.ui.compose.v3.listrow.YollaCaptionListRow
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaChevron
import com.soldetix.android.feature.payment.settings.R

/**
 * Stateless screen body. Each show flag pairs with its own dismiss or confirm lambda, and
 * isTopUpSwitchEnabled both sets the switch position and decides whether the amount section
 * appears. Toggling therefore has no visible effect until the caller feeds back an updated flag.
 */
@Composable
fun DetailsScreenView(
    isTopUpSwitchEnabled: Boolean,
    topUpAmount: String,
    onTopUpSwitchChecked: (Boolean) -> Unit,
    onTopUpAmountClick: () -> Unit,
    onDeletePaymentMethodClick: () -> Unit,
    showDisableAutoTopUpDialog: Boolean,
    onDisableAutoTopUpDialogDismiss: () -> Unit,
    onDisableAutoTopUpDialogConfirm: () -> Unit,
    showDeleteSavedPaymentMethodDialog: Boolean,
    onDeleteSavedPaymentMethodDialogDismiss: () -> Unit,
    onDeleteSavedPaymentMethodDialogConfirm: () -> Unit,
    showUnablePaymentDialog: Boolean,
    unablePaymentDialogText: String,
    onUnablePaymentDialogDismiss: () -> Unit,
    isAutoTopUpSupported: Boolean,
) {
    // Fills the available space with 16dp padding on the top and sides but none at the bottom. Its
    // content stacks top-down, with no scrolling applied.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 16.dp, start = 16.dp, end = 16.dp)
    ) {
        // Groups the explanatory caption and the switch row into one shaped card, split by the
        // separator inside.
        YollaShapeContainer {
            Column {
                // Shows a fixed title and subtitle from string resources. It is not affected by
                // any parameter.
                YollaCaptionListRow(
                    title = stringResource(R.string.payment_settings_talk_more_stress_less),
                    subtitle = stringResource(R.string.payment_settings_auto_top_up_ensures),
                )

                YollaSeparator()

                // The label colour and the switch's enabled state both come from
                // isAutoTopUpSupported. When support is false, the label is drawn muted and the
                // switch is passed enabled = false, while still showing whatever checked value the
                // caller supplies.
                YollaListRow(
                    leading = {
                        Text(
                            text = stringResource(R.string.payment_settings_auto_top_up),
                            style = YollaTextStyles.headlineM(getTextColor(isAutoTopUpSupported))
                        )
                    },
                    trailing = {
                        YollaSwitch(
                            checked = isTopUpSwitchEnabled,
                            onCheckedChange = onTopUpSwitchChecked,
                            enabled = isAutoTopUpSupported
                        )
                    }
                )
            }
        }

        // The amount card and its note depend only on the switch flag, not on
        // isAutoTopUpSupported. With switch true and support false, as in Preview2, the amount row
        // still appears and stays clickable.
        if (isTopUpSwitchEnabled) {
            // Keeps a 16dp gap between the auto top-up card and the amount card. It exists only
            // while that second card is shown.
            Spacer(modifier = Modifier.height(16.dp))

            YollaShapeContainer {
                // topUpAmount is shown exactly as passed, for example "LRE 50", with no formatting
                // here. It sits 8dp before the chevron, and the whole row forwards taps to
                // onTopUpAmountClick.
                YollaListRow(
                    leading = {
                        Text(
                            text = stringResource(R.string.payment_settings_amount),
                            style = YollaTextStyles.headlineM(YollaTextColors.primary)
                        )
                    },
                    trailing = {
                        Text(
                            text = topUpAmount,
                            style = YollaTextStyles.headlineM(YollaTextColors.secondary)
                        )

                        Spacer(modifier = Modifier.width(8.dp))

                        YollaChevron()
                    },
                    onClick = onTopUpAmountClick,
                )
            }

            // Puts a 10dp gap between the amount card and the note below it.
            Spacer(modifier = Modifier.height(10.dp))

            // The 16dp start padding indents the note from the card edges above it.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp),
                text = stringResource(R.string.payment_settings_this_amount_will_be_charged_automatically),
                style = YollaTextStyles.bodyM(YollaTextColors.secondary)
            )
        }
    }

    // Emitted as a sibling of the Column rather than inside it, and also filling max size. Its
    // BottomCenter alignment places the delete row 32dp above the bottom, independent of how tall
    // the Column's content is.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The delete row is always present, whatever the flags, and uses the error colour. A tap
        // only calls onDeletePaymentMethodClick; showing the confirmation is left to the caller
        // via showDeleteSavedPaymentMethodDialog.
        YollaShapeContainer {
            YollaListRow(
                leading = {
                    Text(
                        text = stringResource(R.string.payment_settings_delete_payment_method_button),
                        style = YollaTextStyles.headlineM(YollaTextColors.error),
                        textAlign = TextAlign.Center
                    )
                },
                onClick = onDeletePaymentMethodClick
            )
        }

        // Each dialog check below is independent, so if the caller sets several show flags at
        // once, each matching dialog is composed. Confirming calls
        // onDisableAutoTopUpDialogConfirm, and dismissing calls the separate dismiss lambda.
        // Neither clears the flag here.
        if (showDisableAutoTopUpDialog) {
            YollaConfirmationDialog(
                title = stringResource(R.string.payment_settings_disable_auto_top_up),
                text = stringResource(R.string.payment_settings_auto_top_up_ensures_your_balance_never_falls),
                okButtonName = stringResource(R.string.payment_settings_disable),
                onOkClick = onDisableAutoTopUpDialogConfirm,
                onDismissRequest = onDisableAutoTopUpDialogDismiss,
                useDestructiveConfirmButton = true
            )
        }

        // Confirmation for removing the saved method, marked as destructive like the disable
        // dialog. Its OK and dismiss actions map to their own two lambdas.
        if (showDeleteSavedPaymentMethodDialog) {
            YollaConfirmationDialog(
                title = stringResource(R.string.payment_settings_delete_saved_payment_method),
                text = stringResource(R.string.payment_settings_are_you_sure_you_want_to_delete),
                okButtonName = stringResource(R.string.payment_settings_delete),
                onOkClick = onDeleteSavedPaymentMethodDialogConfirm,
                onDismissRequest = onDeleteSavedPaymentMethodDialogDismiss,
                useDestructiveConfirmButton = true
            )
        }

        // The only dialog whose body text is a parameter rather than a string resource. It has a
        // single dismiss callback and no confirm action.
        if (showUnablePaymentDialog) {
            YollaInfoDialog(
                title = stringResource(R.string.unable_payment_method),
                text = unablePaymentDialogText,
                onDismissRequest = onUnablePaymentDialogDismiss,
            )
        }
    }
}

/**
 * Returns secondary when auto top-up is supported and muted otherwise. It is used only for the
 * switch row label; the amount label uses primary regardless.
 */
@Composable
private fun getTextColor(isAutoTopUpSupported: Boolean) = if (isAutoTopUpSupported)
    YollaTextColors.secondary
else YollaTextColors.muted

/**
 * Switch off and auto top-up unsupported with no dialogs: only the caption card, the greyed,
 * disabled switch row and the delete row render.
 */
@Preview
@Composable
private fun Preview1() {
    MainTheme {
        DetailsScreenView(
            isTopUpSwitchEnabled = false,
            topUpAmount = "LRE 50",
            onTopUpSwitchChecked = {},
            onTopUpAmountClick = {},
            onDeletePaymentMethodClick = {},
            showDisableAutoTopUpDialog = false,
            onDisableAutoTopUpDialogDismiss = {},
            onDisableAutoTopUpDialogConfirm = {},
            showDeleteSavedPaymentMethodDialog = false,
            onDeleteSavedPaymentMethodDialogDismiss = {},
            onDeleteSavedPaymentMethodDialogConfirm = {},
            showUnablePaymentDialog = false,
            unablePaymentDialogText = "The payment method can’t be set to auto top-up. To use it, make a manual top-up instead.",
            onUnablePaymentDialogDismiss = {},
            isAutoTopUpSupported = false
        )
    }
}

/**
 * Switch on while unsupported, showing the amount card and note beside a disabled switch that
 * still appears checked.
 */
@Preview
@Composable
private fun Preview2() {
    MainTheme {
        DetailsScreenView(
            isTopUpSwitchEnabled = true,
            topUpAmount = "LRE 50",
            onTopUpSwitchChecked = {},
            onTopUpAmountClick = {},
            onDeletePaymentMethodClick = {},
            showDisableAutoTopUpDialog = false,
            onDisableAutoTopUpDialogDismiss = {},
            onDisableAutoTopUpDialogConfirm = {},
            showDeleteSavedPaymentMethodDialog = false,
            onDeleteSavedPaymentMethodDialogDismiss = {},
            onDeleteSavedPaymentMethodDialogConfirm = {},
            showUnablePaymentDialog = false,
            unablePaymentDialogText = "The payment method can’t be set to auto top-up. To use it, make a manual top-up instead.",
            onUnablePaymentDialogDismiss = {},
            isAutoTopUpSupported = false
        )
    }
}

/**
 * Same base state as Preview1, with the disable auto top-up confirmation dialog open.
 */
@Preview
@Composable
private fun Preview3() {
    MainTheme {
        DetailsScreenView(
            isTopUpSwitchEnabled = false,
            topUpAmount = "LRE 50",
            onTopUpSwitchChecked = {},
            onTopUpAmountClick = {},
            onDeletePaymentMethodClick = {},
            showDisableAutoTopUpDialog = true,
            onDisableAutoTopUpDialogDismiss = {},
            onDisableAutoTopUpDialogConfirm = {},
            showDeleteSavedPaymentMethodDialog = false,
            onDeleteSavedPaymentMethodDialogDismiss = {},
            onDeleteSavedPaymentMethodDialogConfirm = {},
            showUnablePaymentDialog = false,
            unablePaymentDialogText = "The payment method can’t be set to auto top-up. To use it, make a manual top-up instead.",
            onUnablePaymentDialogDismiss = {},
            isAutoTopUpSupported = false
        )
    }
}

/**
 * Same base state, with the info dialog open showing the supplied unablePaymentDialogText.
 */
@Preview
@Composable
private fun Preview4() {
    MainTheme {
        DetailsScreenView(
            isTopUpSwitchEnabled = false,
            topUpAmount = "LRE 50",
            onTopUpSwitchChecked = {},
            onTopUpAmountClick = {},
            onDeletePaymentMethodClick = {},
            showDisableAutoTopUpDialog = false,
            onDisableAutoTopUpDialogDismiss = {},
            onDisableAutoTopUpDialogConfirm = {},
            showDeleteSavedPaymentMethodDialog = false,
            onDeleteSavedPaymentMethodDialogDismiss = {},
            onDeleteSavedPaymentMethodDialogConfirm = {},
            showUnablePaymentDialog = true,
            unablePaymentDialogText = "The payment method can’t be set to auto top-up. To use it, make a manual top-up instead.",
            onUnablePaymentDialogDismiss = {},
            isAutoTopUpSupported = false
        )
    }
}

/**
 * Auto top-up supported with the switch off: the label uses the secondary colour, the switch is
 * enabled, and no amount section appears.
 */
@Preview
@Composable
private fun Preview5() {
    MainTheme {
        DetailsScreenView(
            isTopUpSwitchEnabled = false,
            topUpAmount = "LRE 50",
            onTopUpSwitchChecked = {},
            onTopUpAmountClick = {},
            onDeletePaymentMethodClick = {},
            showDisableAutoTopUpDialog = false,
            onDisableAutoTopUpDialogDismiss = {},
            onDisableAutoTopUpDialogConfirm = {},
            showDeleteSavedPaymentMethodDialog = false,
            onDeleteSavedPaymentMethodDialogDismiss = {},
            onDeleteSavedPaymentMethodDialogConfirm = {},
            showUnablePaymentDialog = false,
            unablePaymentDialogText = "The payment method can’t be set to auto top-up. To use it, make a manual top-up instead.",
            onUnablePaymentDialogDismiss = {},
            isAutoTopUpSupported = true
        )
    }
}
