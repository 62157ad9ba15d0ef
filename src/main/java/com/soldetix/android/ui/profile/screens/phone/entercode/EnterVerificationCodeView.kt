/*
 * Renders the verification-code entry screen as a stateless composable that shows state.code in a
 * pin-code field and passes every edit to onCodeValueChange. The caller owns the code value and
 * must pass an updated state back, since the field only displays state.code. Verification goes
 * through onVerifyPhoneNumberButtonClick, from either the primary button or the keyboard's Done
 * action. On first composition, focus moves into the field. A preview renders the view with a
 * fixed sample code.
 */
package com.soldetix.android.ui.profile.screens.phone.entercode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import com.soldetix.android.base.ui.compose.components.YollaPinCodeTextField
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.profile.impl.R

@Composable
internal fun EnterVerificationCodeView(
    state: EnterVerificationCodeUIState,
    onCodeValueChange: (String) -> Unit,
    onVerifyPhoneNumberButtonClick: () -> Unit,
) {
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // remember keeps one FocusRequester across recompositions, so the requester attached to the
    // field is the same one the effect below focuses.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .background(YollaSurfaceColors.surface0)
            .padding(horizontal = 12.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        VerticalSpacer(16.dp)
        // The Done action hides the soft keyboard before calling the same verify callback as the
        // button, so both ways of submitting behave alike. The keyboard controller may be null,
        // and then only the callback runs.
        YollaPinCodeTextField(
            value = state.code,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            label = stringResource(R.string.profile_hint_verify_phone_number),
            keyboardActions = KeyboardActions(onDone = {
                softwareKeyboardController?.hide()
                onVerifyPhoneNumberButtonClick()
            }),
            onValueChange = onCodeValueChange
        )
        VerticalSpacer(8.dp)
        Text(
            text = stringResource(R.string.profile_title_enter_code_explanatory_text),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
        )
        VerticalSpacer(16.dp)
        YollaButtonPrimary(
            stringResource(id = R.string.profile_button_verify_phone_number),
            onClick = onVerifyPhoneNumberButtonClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // Keyed on Unit, the effect runs once when the view enters composition, not on each code
    // change. It runs after the modifier has attached focusRequester to the field, which
    // requestFocus needs.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
@Preview
private fun EnterVerificationCodePhone() {
    // The preview uses no-op callbacks, so typing in it never changes the shown code.
    val state = EnterVerificationCodeUIState(
        code = "1234",
    )
    MainTheme {
        EnterVerificationCodeView(
            state = state,
            onCodeValueChange = {},
            onVerifyPhoneNumberButtonClick = {},
        )
    }
}
