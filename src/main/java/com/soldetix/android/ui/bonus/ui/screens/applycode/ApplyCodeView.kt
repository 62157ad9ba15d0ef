/*
 * Renders a screen where the user types a promo code and submits it, as a stateless Compose view.
 * It reads everything from ApplyCodeUIState and a few flags, and every user action leaves through
 * the callback lambdas. The caller therefore owns all state changes, including clearing the input
 * and hiding the success dialog. ApplyCodeView lays out a Scaffold with a top bar, a code field, a
 * bottom row of Cancel and Apply buttons, and a spinner while loading. The success dialog is drawn
 * outside the Scaffold, and two previews show the loading state with and without it.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.gray100
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.primaryBlue
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaTextButton2
import com.soldetix.android.base.ui.compose.components.YollaTextField
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.dialogs.YollaConfirmDialog
import com.soldetix.android.ui.bonus.impl.R

/**
 * The success dialog is driven by the separate showSuccessDialog flag, not by state, so the caller
 * can show or hide it without changing ApplyCodeUIState.
 */
@Composable
internal fun ApplyCodeView(
    state: ApplyCodeUIState,
    snackbarHost: @Composable () -> Unit,
    onCodeChanged: (String) -> Unit,
    onBackClick: () -> Unit,
    onInfoClick: () -> Unit,
    onApplyCodeClick: () -> Unit,
    showSuccessDialog: Boolean,
    onDialogApplyCodeOk: () -> Unit,
    onDismissDialogClick: () -> Unit,
) {

    // remember keeps one FocusRequester across recompositions, so the instance attached to the
    // text field is the same one the LaunchedEffect below asks for focus.
    val focusRequester = remember { FocusRequester() }

    // safeDrawingPadding insets the whole Scaffold, top bar included, away from the system bars
    // and the on-screen keyboard. The bottom buttons therefore stay above the keyboard while the
    // user types.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = { ApplyCodeTopBar(onBackClick, onInfoClick) },
        snackbarHost = snackbarHost,
        content = { contentPadding: PaddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues = contentPadding)
                    .background(MaterialTheme.colorScheme.gray100),
            ) {
                // The Column and the Row are both children of the Box. The Column sits at the
                // top-start by default, and the Row is pinned to the bottom, so they overlap only
                // if the column grows very tall.
                Column {
                    // The 16dp spacer and the 16dp horizontal padding below keep the field off the
                    // top and side edges of the gray background.
                    VerticalSpacer(height = 16.dp)
                    // The shown text always comes from state.input; typed changes go out through
                    // onCodeChanged.
                    YollaTextField(
                        value = state.input,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .focusRequester(focusRequester),
                        hint = stringResource(R.string.bonus_feature_hint_enter_code),
                        supportingText = stringResource(R.string.bonus_feature_text_promo_code_can_be_used_only_once),
                        onValueChange = onCodeChanged,
                    )
                }

                // Each button has weight 0.5, so the two split the full width equally. For
                // example, a 360dp-wide screen gives each button 180dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Cancel reuses onBackClick, so it and the top bar's back arrow take the same
                    // path out of the screen.
                    YollaTextButton2(
                        name = stringResource(R.string.bonus_feature_button_cancel),
                        color = MaterialTheme.colorScheme.gray800,
                        modifier = Modifier.weight(0.5f),
                        onClick = onBackClick,
                    )
                    YollaTextButton2(
                        name = stringResource(R.string.bonus_feature_button_apply_code),
                        color = MaterialTheme.colorScheme.primaryBlue,
                        modifier = Modifier.weight(0.5f),
                        onClick = onApplyCodeClick,
                    )
                }

                // The spinner is the Box's last child, so it draws on top of the field and buttons
                // at the center.
                if (state.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        },
    )

    // The dialog's dismiss and confirm actions only forward to the caller. The dialog keeps
    // showing until the caller passes showSuccessDialog as false.
    if (showSuccessDialog) {
        YollaConfirmDialog(
            title = stringResource(R.string.bonus_feature_promo_code_success_title),
            text = stringResource(R.string.bonus_feature_promo_code_active),
            onDismissRequest = { onDismissDialogClick() },
            onConfirmClick = { onDialogApplyCodeOk() },
        )
    }

    // The key true never changes, so this runs once when ApplyCodeView enters composition. It runs
    // after the first composition has attached the requester, and it moves focus to the code
    // field.
    LaunchedEffect(true) {
        focusRequester.requestFocus()
    }
}

/**
 * The back arrow comes from YollaTopBar through onBackClick, and the info icon is the single
 * trailing action, tinted primaryBlue.
 */
@Composable
private fun ApplyCodeTopBar(
    onBackClick: () -> Unit,
    onInfoClick: () -> Unit,
) {
    YollaTopBar(
        title = stringResource(id = R.string.bonus_feature_title_apply_code),
        onBackClick = onBackClick,
        actions = {
            IconButton(
                onClick = { onInfoClick() },
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_info),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primaryBlue,
                    )
                },
            )
        },
    )
}

@PreviewLightDark
@Composable
private fun ApplyCodePreviewNoDialog() {
    val uiState = ApplyCodeUIState(input = "At3", isLoading = true)

    MainTheme {
        ApplyCodeView(
            state = uiState,
            snackbarHost = {},
            onCodeChanged = {},
            onBackClick = {},
            onInfoClick = {},
            onApplyCodeClick = {},
            showSuccessDialog = false,
            onDialogApplyCodeOk = {},
            onDismissDialogClick = {},
        )
    }
}

/**
 * This preview matches the one above except that showSuccessDialog is true, so the confirm dialog
 * shows over the loading screen.
 */
@PreviewLightDark
@Composable
private fun ApplyCodePreviewWithDialog() {
    val uiState = ApplyCodeUIState(input = "At3", isLoading = true)

    MainTheme {
        ApplyCodeView(
            state = uiState,
            snackbarHost = {},
            onCodeChanged = {},
            onBackClick = {},
            onInfoClick = {},
            onApplyCodeClick = {},
            showSuccessDialog = true,
            onDialogApplyCodeOk = {},
            onDismissDialogClick = {},
        )
    }
}
