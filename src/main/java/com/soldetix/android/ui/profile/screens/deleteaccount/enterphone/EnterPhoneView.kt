/*
 * Renders the delete-account step where the user reads a warning, types a phone number and
 * confirms deletion. Typed text leaves through onValueChange and comes back as state.number, so
 * the field shows only what the caller stores, and the delete button's enabled flag is likewise
 * read from the state. Pressing the button only opens a local confirmation dialog, and
 * onRequestDeleteAccountConfirm runs only after OK is pressed there. A keyed effect moves keyboard
 * focus to the phone field once it has been laid out.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterphone

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaPhoneTextField
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonDestructive
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.ui.profile.impl.R
import kotlinx.coroutines.delay
import timber.log.Timber

@Composable
fun EnterPhoneView(
    state: EnterPhoneUIState,
    onValueChange: (String) -> Unit,
    onRequestDeleteAccountConfirm: () -> Unit,
) {
    // Remembered so the same requester stays attached to the phone field across recompositions,
    // since the effect below calls it.
    val requester = remember { FocusRequester() }
    // Dialog visibility is local UI state, not part of EnterPhoneUIState, so it resets if this
    // composable leaves composition.
    var confirmDialogIsVisible by remember { mutableStateOf(false) }
    // Flips from false to true on the field's first layout. Later layouts write true again, which
    // leaves the state unchanged and does not restart the effect keyed on it.
    var isTextFieldPositioned by remember { mutableStateOf(false) }
    Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        VerticalSpacer(16.dp)
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Image(painter = painterResource(R.drawable.ic_warning), contentDescription = "Warning")
            HorizontalSpacer(8.dp)
            Text(
                text = stringResource(R.string.profile_text_please_read_this_carefully),
                style = YollaTextStyles.titleSAccent(YollaTextColors.secondary),
                modifier = Modifier.weight(1f),
            )
        }
        VerticalSpacer(8.dp)
        Text(
            text = stringResource(R.string.profile_text_delete_account_information_full),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
        )
        VerticalSpacer(24.dp)
        Text(
            text = stringResource(R.string.profile_title_enter_your_phone_number),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
        )
        VerticalSpacer(8.dp)
        // The field is controlled, so a keystroke appears only after the caller updates
        // state.number from onValueChange.
        YollaPhoneTextField(
            value = state.number,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(requester)
                .onGloballyPositioned { isTextFieldPositioned = true },
            onValueChange = onValueChange,
        )
        VerticalSpacer(16.dp)
        YollaButtonDestructive(
            text = stringResource(R.string.profile_button_delete_account),
            modifier = Modifier.fillMaxWidth(),
            enabled = state.deleteButtonIsEnabled,
            onClick = { confirmDialogIsVisible = true },
        )
    }
    if (confirmDialogIsVisible) {
        YollaConfirmationDialog(
            title = stringResource(R.string.profile_dialog_title_are_you_sure),
            text = stringResource(R.string.profile_dialog_text_delete_account_confirmation),
            okButtonName = stringResource(R.string.profile_button_ok),
            onDismissRequest = { confirmDialogIsVisible = false },
            onOkClick = {
                onRequestDeleteAccountConfirm()
                confirmDialogIsVisible = false
            },
        )
    }
    // Focus the phone field shortly after it has been laid out
    LaunchedEffect(isTextFieldPositioned) {
        // The effect first runs with false, waits and does nothing. When the flag becomes true,
        // the effect is cancelled and relaunched, so focus is requested about 100 ms after the
        // first layout.
        delay(100)
        if (isTextFieldPositioned) {
            try {
                // requestFocus throws if the requester is not attached to a focus target in
                // composition. The catch logs this and leaves the field unfocused instead of
                // crashing.
                requester.requestFocus()
            } catch (ex: Exception) {
                Timber.e("error requesting focus on EnterPhoneView")
            }
        }
    }
}

@Composable
private fun Preview() {
    val state = EnterPhoneUIState("3", true, true)
    MainTheme {
        // Uses fixed sample values and no-op callbacks, so pressing OK here only closes the
        // dialog.
        EnterPhoneView(state, {}, {})
    }
}
