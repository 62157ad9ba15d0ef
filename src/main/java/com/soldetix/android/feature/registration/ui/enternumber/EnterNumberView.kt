/*
 * Draws the phone number entry screen of registration as a stateless Compose view. Everything
 * shown comes from one EnterNumberUiState, and every tap, edit or dialog action is passed straight
 * to a callback, so the caller owns all logic and state changes. A column holds the title,
 * subtitle, country chooser, number field and confirm button. Three dialogs and a loading spinner
 * are layered over it in the same Box, each shown only while its own state flag is true. The flags
 * are checked independently, so the state alone decides which of these can appear together.
 */
package com.soldetix.android.feature.registration.ui.enternumber

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaInfoDialog
import com.soldetix.android.feature.registration.impl.R
import com.soldetix.android.feature.registration.ui.components.NumberInputField
import com.soldetix.android.feature.registration.ui.components.PhoneCountryChooser

/**
 * Takes one callback per user action. Dialog callbacks come in pairs, one for the positive button
 * and one for dismissal. Since the view never changes state itself, a dialog stays on screen until
 * the caller clears its flag.
 */
@Composable
fun EnterNumberView(
    state: EnterNumberUiState,
    snackbarHost: @Composable () -> Unit,
    onCountryChooserClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onNumberChange: (String) -> Unit,
    onAllowToAutomaticallyFillNumberDialogConfirm: () -> Unit,
    onAllowToAutomaticallyFillNumberDialogCancel: () -> Unit,
    onAllowToAccessCallLogDataDialogDismiss: () -> Unit,
    onAllowToAccessCallLogDataDialogConfirm: () -> Unit,
    onNumberConfirmationDialogCancel: () -> Unit,
    onNumberConfirmedFromDialog: () -> Unit,
) {
    // Scaffold content insets are set to zero so the Box below applies system bar padding itself.
    // The Scaffold's padding values go first, then the system bar padding, then the 16 dp side
    // margins.
    Scaffold(
        snackbarHost = snackbarHost,
        containerColor = YollaSurfaceColors.surface1,
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .systemBarsPadding()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Spacers of 40, 8, 24, 8 and 24 dp separate the items from top to bottom.
                VerticalSpacer(40.dp)

                Text(
                    text = stringResource(R.string.feature_registration_text_enter_number_title),
                    style = YollaTextStyles.displayMAccent(color = YollaTextColors.primary),
                )

                VerticalSpacer(8.dp)

                Text(
                    text = stringResource(R.string.feature_registration_text_enter_number_subtitle),
                    style = YollaTextStyles.bodyM(color = YollaTextColors.secondary)
                )

                VerticalSpacer(24.dp)

                PhoneCountryChooser(
                    flag = state.flag,
                    countryName = state.countryName,
                    onClick = onCountryChooserClick
                )

                VerticalSpacer(8.dp)

                // The field gets the number, the error flag and the shake token from state and
                // reports edits through onNumberChange. This view keeps no copy of the text, so
                // the caller must feed each change back through state.
                NumberInputField(
                    numberInfo = state.numberInfo,
                    hasNumberValidationError = state.isInvalidNumber,
                    shakeToken = state.numberInputShakeToken,
                    onNumberChange = onNumberChange
                )

                VerticalSpacer(24.dp)

                // Disabled while state reports loading, so taps cannot reach onConfirmClick again
                // until the caller ends loading.
                YollaButtonPrimary(
                    text = stringResource(R.string.feature_registration_button_confirm),
                    modifier = Modifier
                        .yollaTestTag("registration_confirm")
                        .fillMaxWidth(),
                    enabled = !state.isLoading,
                    onClick = onConfirmClick
                )

            }

            // Placed after the Column inside the Box, so it sits over the form. Dismissing it any
            // way other than the OK button goes to the cancel callback.
            if (state.allowToAutomaticallyFillNumberDialogIsVisible) {
                YollaConfirmationDialog(
                    title = stringResource(R.string.feature_registration_dialog_title_allow_to_automatically_confirm_number),
                    text = stringResource(R.string.feature_registration_dialog_subtitle_allow_to_automatically_confirm_number),
                    iconRes = R.drawable.allow_automatically_fill_number_dialog_icon,
                    okButtonName = stringResource(R.string.feature_registration_dialog_button_continue),
                    onOkClick = onAllowToAutomaticallyFillNumberDialogConfirm,
                    onDismissRequest = onAllowToAutomaticallyFillNumberDialogCancel,
                    cancelTestTag = "registration_autofill_cancel"
                )
            }

            // Has a single continue button. OK and dismissal are reported through separate
            // callbacks, so the caller can handle them differently.
            if (state.allowToAccessCallLogDialogIsVisible) {
                YollaInfoDialog(
                    title = stringResource(R.string.feature_registration_dialog_title_allow_to_access_call_log),
                    text = stringResource(R.string.feature_registration_dialog_subtitle_allow_to_access_call_log),
                    iconRes = R.drawable.allow_to_access_call_log_dialog_icon,
                    buttonText = stringResource(R.string.feature_registration_dialog_button_continue),
                    onOkClick = onAllowToAccessCallLogDataDialogConfirm,
                    onDismissRequest = onAllowToAccessCallLogDataDialogDismiss,
                    testTag = "registration_call_log_confirm"
                )
            }

            // The title is the full number from state.numberInfo, so the user sees the value held
            // in state. OK goes to onNumberConfirmedFromDialog, not onConfirmClick, so confirming
            // here is a separate event from the main button.
            if (state.numberConfirmationDialogIsVisible) {
                YollaConfirmationDialog(
                    title = state.numberInfo.fullNumber,
                    text = stringResource(R.string.feature_registration_dialog_subtitle_is_this_number_correct),
                    okButtonName = stringResource(R.string.feature_registration_button_confirm),
                    onOkClick = onNumberConfirmedFromDialog,
                    onDismissRequest = onNumberConfirmationDialogCancel,
                    confirmTestTag = "registration_number_confirm"
                )
            }

            // align(Alignment.Center) overrides the Box's TopStart alignment for this child only.
            // It is the last child of the Box, so it is placed over the form.
            if (state.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Renders the view in MainTheme with a default EnterNumberUiState and no-op callbacks. Only the
 * elements that the state's defaults make visible will show.
 */
@Composable
private fun Preview() {
    MainTheme {
        EnterNumberView(
            state = EnterNumberUiState(),
            snackbarHost = { },
            onCountryChooserClick = {},
            onNumberChange = {},
            onConfirmClick = {},
            onAllowToAutomaticallyFillNumberDialogConfirm = {},
            onAllowToAutomaticallyFillNumberDialogCancel = {},
            onAllowToAccessCallLogDataDialogDismiss = {},
            onAllowToAccessCallLogDataDialogConfirm = {},
            onNumberConfirmationDialogCancel = {},
            onNumberConfirmedFromDialog = {}
        )
    }
}
