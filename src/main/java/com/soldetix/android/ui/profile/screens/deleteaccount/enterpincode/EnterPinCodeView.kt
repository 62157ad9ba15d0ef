/*
 * Renders the PIN-entry step of account deletion as a stateless composable. The caller owns
 * EnterPinCodeUIState and receives each edited PIN through onValueChange and each button press
 * through onDeleteButtonClick. The PIN field reads pinCode and the destructive button reads
 * deleteButtonIsEnabled, and this code changes neither value. After the first composition, a
 * one-shot effect moves keyboard focus to the PIN field.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaPinCodeTextField
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonDestructive
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.profile.impl.R

import kotlinx.coroutines.delay

import timber.log.Timber

@Composable
internal fun EnterPinCodeView(
    state: EnterPinCodeUIState,
    onValueChange: (String) -> Unit,
    onDeleteButtonClick: () -> Unit,
) {
    // Remembered so the same requester survives recomposition and stays attached to the PIN field
    // below.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(height = 16.dp)
        Text(
            text = stringResource(R.string.profile_title_please_enter_the_received_pin_code),
            style = YollaTextStyles.bodyM(color = YollaTextColors.secondary)
        )
        VerticalSpacer(height = 8.dp)
        // Controlled field: it shows state.pinCode, so typed text appears only after the caller
        // feeds the new value back into the state.
        YollaPinCodeTextField(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            value = state.pinCode,
            label = stringResource(R.string.profile_hint_enter_pin_code),
            onValueChange = onValueChange
        )
        VerticalSpacer(height = 16.dp)
        // Enabled only while state.deleteButtonIsEnabled is true.
        YollaButtonDestructive(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.profile_button_permanently_delete_my_account),
            enabled = state.deleteButtonIsEnabled,
            onClick = onDeleteButtonClick
        )
    }
    // Keyed on Unit, so it runs once when the view enters composition, not on every state change.
    LaunchedEffect(key1 = Unit) {
        try {
            // Short wait before requesting focus. requestFocus throws if the requester is not yet
            // attached to a node, and the catch logs any such failure instead of crashing.
            delay(50)
            focusRequester.requestFocus()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    // Preview with an empty PIN and the delete button enabled.
    MainTheme {
        EnterPinCodeView(
            state = EnterPinCodeUIState(
                deleteButtonIsEnabled = true,
                isUpdating = true,
            ),
            onValueChange = {},
            onDeleteButtonClick = {}
        )
    }
}
