/*
 * Renders the add-phone screen as a stateless composable: a phone field, an explanation text and a
 * send button, all drawn from the passed state. Typing is forwarded through onNumberChange, so the
 * caller must feed the new number back in state for the field to update. Both the keyboard Done
 * action and the button hide the soft keyboard and then call onSendVerificationCodeClick, so
 * either path starts the same send. On first composition the field takes focus.
 */
package com.soldetix.android.ui.profile.screens.phone.addnewphone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaPhoneTextField
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

import com.soldetix.android.ui.profile.impl.R

@Composable
internal fun AddNewPhoneView(
    state: AddNewPhoneUIState,
    onNumberChange: (String) -> Unit,
    onSendVerificationCodeClick: () -> Unit,
) {
    // Can be null when no software keyboard controller is available, hence the safe calls below.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same requester survives recomposition and stays attached to the field that
    // the LaunchedEffect focuses.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(YollaSurfaceColors.surface0)
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(16.dp)
        // The field shows only state.number, so typed characters appear only once the caller
        // updates state after onNumberChange.
        YollaPhoneTextField(
            value = state.number,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            hint = stringResource(R.string.profile_hint_add_new_phone),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
                onSendVerificationCodeClick()
            }),
            onValueChange = onNumberChange
        )
        VerticalSpacer(8.dp)
        Text(
            text = stringResource(R.string.profile_text_add_new_phone_number_explanation_text),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary)
        )
        VerticalSpacer(16.dp)
        YollaButtonPrimary(
            text = stringResource(R.string.profile_button_add_new_phone_send_verification_code),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Same order as the Done action, so both ways of sending behave alike.
            keyboardController?.hide()
            onSendVerificationCodeClick()
        }
    }

    // Focus the number field once the screen is shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs on first composition only, not on recomposition, after the
        // focusRequester modifier above has attached the requester.
        focusRequester.requestFocus()
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        // Sample state with a filled number and loading on, plus no-op callbacks, for the design
        // preview.
        AddNewPhoneView(
            state = AddNewPhoneUIState(
                number = "7 921 123456",
                isLoading = true,
            ),
            onNumberChange = {},
            onSendVerificationCodeClick = {}
        )
    }
}
