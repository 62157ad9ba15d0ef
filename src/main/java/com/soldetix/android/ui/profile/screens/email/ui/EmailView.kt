/*
 * Shows an editable email field built from EmailUIState and sends user actions back through
 * callbacks. When state.data is null, EmailView draws no content. Otherwise it places DataContent
 * under a save button that fades in when showButtons is true and stays above the keyboard through
 * imePadding. Both the save button and the keyboard Done action only open a local confirmation
 * dialog, and onSaveConfirm runs only after the user accepts it. The only state held here is the
 * dialog flag. The email text, verification flags and button enablement all come from the state
 * that is passed in.
 */
package com.soldetix.android.ui.profile.screens.email.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaTextField
import com.soldetix.android.base.ui.compose.components.YollaTextFieldError
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonTertiary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.ui.profile.impl.R

@Composable
fun EmailView(state: EmailUIState, onEmailChange: (String) -> Unit, onResendVerificationEmailClick: () -> Unit, onSaveConfirm: () -> Unit) {

    val keyboardController = LocalSoftwareKeyboardController.current
    // The dialog flag is kept only in this composable and survives recomposition, but state.data
    // cannot open or close it.
    val emailSaveConfirmationDialogIsVisible = remember { mutableStateOf(false) }

    // A null data skips the whole Box, but the dialog check below sits outside this block, so an
    // open dialog stays on screen.
    state.data?.let { data ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = YollaSurfaceColors.surface0),
            contentAlignment = Alignment.TopStart
        ) {
            // The keyboard Done action reaches onSaveClick, which only shows the dialog and never
            // saves directly.
            DataContent(
                data = data,
                onEmailChange = onEmailChange,
                onResendVerificationEmailClick = onResendVerificationEmailClick,
                onSaveClick = { emailSaveConfirmationDialogIsVisible.value = true },
            )
            // This is drawn after DataContent in the same Box, so it overlays the column at the
            // bottom instead of taking a place in its flow.
            AnimatedVisibility(
                visible = data.showButtons,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .imePadding(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The keyboard controller can be null, so hide() is called safely before the
                // dialog is shown.
                YollaButtonTertiary(
                    text = stringResource(R.string.profile_button_save),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = data.saveButtonIsEnabled,
                    onClick = {
                        keyboardController?.hide()
                        emailSaveConfirmationDialogIsVisible.value = true
                    }
                )
            }
        }
    }

    if (emailSaveConfirmationDialogIsVisible.value) {
        // onOkClick calls onSaveConfirm before it clears the flag, while a dismiss only clears the
        // flag and calls nothing.
        YollaConfirmationDialog(
            title = stringResource(R.string.profile_dialog_title_email_change_confirmation),
            text = stringResource(R.string.profile_dialog_text_are_you_sure_you_want_to_update_your_email),
            onDismissRequest = { emailSaveConfirmationDialogIsVisible.value = false },
            onOkClick = {
                onSaveConfirm()
                emailSaveConfirmationDialogIsVisible.value = false
            }
        )
    }
}

/**
 * Lays out the title, email field and optional resend button, and owns only the focus requester
 * for the field.
 */
@Composable
private fun DataContent(data: EmailUIState.Data, onEmailChange: (String) -> Unit, onResendVerificationEmailClick: () -> Unit, onSaveClick: () -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val emailFocusRequester = remember { FocusRequester() }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(16.dp)
        Text(
            text = stringResource(R.string.profile_title_my_email),
            style = YollaTextStyles.bodyM(color = YollaTextColors.secondary),
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        VerticalSpacer(8.dp)
        // Each edit goes straight to onEmailChange. The field shows only data.email, so the text
        // changes only when the caller supplies new state.
        YollaTextField(
            onValueChange = { onEmailChange(it) },
            value = data.email,
            hint = stringResource(R.string.profile_hint_email),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
                if (data.saveButtonIsEnabled) {
                    // Done always hides the keyboard but saves only when saveButtonIsEnabled is
                    // true. It does not check showButtons, so Done can open the dialog even while
                    // the save button is hidden.
                    onSaveClick()
                }
            }),
            error = if (data.showEmailIsNotVerified) {
                YollaTextFieldError(stringResource(R.string.profile_supporting_text_email_unverified))
            } else {
                null
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .focusRequester(emailFocusRequester),
        )
        VerticalSpacer(26.dp)
        // The resend button is hidden rather than disabled when the email is verified, and its
        // enabled state comes from a separate flag.
        if (data.showEmailIsNotVerified) {
            YollaButtonTertiary(
                text = stringResource(R.string.profile_button_resend_verification_email),
                modifier = Modifier.fillMaxWidth(),
                enabled = data.resendVerificationEmailButtonIsEnabled,
                onClick = onResendVerificationEmailClick,
            )
        }
    }

    // Focus the email field once when the content first appears
    LaunchedEffect(Unit) {
        // The Unit key means focus is requested again only if DataContent leaves composition and
        // comes back, for example when data becomes null and then non-null.
        emailFocusRequester.requestFocus()
    }
}

@Preview
@Composable
private fun Preview() {
    // Every flag is true, so the preview shows the unverified error, the resend button and the
    // save button together. EmailView never reads progressBarIsVisible.
    val state = EmailUIState(
        data = EmailUIState.Data(
            "pY5Z0@example.com",
            showEmailIsNotVerified = true,
            showButtons = true,
            saveButtonIsEnabled = true,
            resendVerificationEmailButtonIsEnabled = true
        ),
        progressBarIsVisible = true,
    )
    MainTheme {
        EmailView(
            state = state,
            onEmailChange = {},
            onResendVerificationEmailClick = {},
            onSaveConfirm = {}
        )
    }
}
