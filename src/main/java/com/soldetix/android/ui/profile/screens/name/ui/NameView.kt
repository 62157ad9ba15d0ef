/*
 * Draws a form for editing a first and last name, with a save button pinned to the bottom, and
 * draws nothing while `state.data` is null. The view keeps no name text of its own: each edit goes
 * up through the callbacks, and the fields show only what the next state holds. When the form
 * appears, focus goes to the first field. The Next key moves focus to the second field, and Done
 * there hides the keyboard and saves only if saving is enabled.
 */
package com.soldetix.android.ui.profile.screens.name.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaTextField
import com.soldetix.android.base.ui.compose.preview.YollaPreview
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonTertiary
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.profile.impl.R

@Composable
internal fun NameView(
    state: NameUIState,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    onSaveClick: () -> Unit,
) {
    // May be null; every use goes through `?.`, so without a controller the keyboard is simply not
    // hidden.
    val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    // `remember` keeps the same requester across recompositions, so it stays attached to the
    // field's `focusRequester` modifier and `requestFocus` has a target.
    val firstNameFocusRequester: FocusRequester = remember { FocusRequester() }
    val lastNameFocusRequester: FocusRequester = remember { FocusRequester() }

    // `apply` makes the fields of Data readable here without a prefix; a null `data` leaves the
    // whole subtree out of composition.
    state.data?.apply {
        // The Box lets the save button overlay the column and align to the bottom edge.
        Box {
            Column(modifier = Modifier.fillMaxSize()) {
                VerticalSpacer(16.dp)
                Text(
                    text = stringResource(R.string.profile_title_name),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                    style = YollaTextStyles.bodyM(color = YollaTextColors.secondary)
                )
                VerticalSpacer(8.dp)
                // The field is controlled: typed text shows only after `onFirstNameChange` leads
                // to a new state with the updated `firstName`.
                YollaTextField(
                    value = firstName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 0.dp)
                        .focusRequester(firstNameFocusRequester),
                    hint = stringResource(R.string.profile_first_name_placeholder),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Next,
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = { lastNameFocusRequester.requestFocus() }
                    ),
                    onValueChange = onFirstNameChange
                )
                VerticalSpacer(8.dp)
                // Done repeats the button's enabled check, so with saving disabled, Done only
                // hides the keyboard.
                YollaTextField(
                    value = lastName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 0.dp)
                        .focusRequester(lastNameFocusRequester),
                    hint = stringResource(R.string.profile_last_name_placeholder),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                            if (saveButtonIsEnabled) onSaveClick()
                        }
                    ),
                    onValueChange = onLastNameChange
                )
            }
            // The Unit key runs this once per entry into composition, after the field modifiers
            // are attached. If `data` turns null and back, the form re-enters and focus returns to
            // the first field.
            LaunchedEffect(Unit) {
                firstNameFocusRequester.requestFocus()
            }
            // `imePadding` keeps the button above the open keyboard; it fades in or out whenever
            // `showButtons` changes.
            AnimatedVisibility(
                visible = showButtons,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .imePadding(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Hides the keyboard before saving; when `enabled` is false the button takes no
                // clicks.
                YollaButtonTertiary(
                    text = stringResource(R.string.profile_button_save),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = saveButtonIsEnabled,
                    onClick = {
                        keyboardController?.hide()
                        onSaveClick()
                    }
                )
            }
        }
    }
}


/**
 * Shows the form with fixed data and no-op callbacks, so text typed in the preview does not
 * change.
 */
@Composable
@YollaPreview
private fun Preview() {

    // The first two arguments are the first and last name in that order, with both the buttons and
    // saving switched on.
    val state = NameUIState(NameUIState.Data("Rossy", "Stone", showButtons = true,saveButtonIsEnabled = true))

    MainTheme {
        NameView(
            state = state,
            onFirstNameChange = { },
            onLastNameChange = { },
            onSaveClick = { }
        )
    }
}
