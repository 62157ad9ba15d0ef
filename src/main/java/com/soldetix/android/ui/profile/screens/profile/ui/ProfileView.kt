/*
 * Draws the profile screen from a ProfileUIState inside a box that can be scrolled and pulled to
 * refresh, and passes every tap to the caller's callbacks. Its only local state is whether the
 * logout confirmation dialog is shown. Tapping logout opens that dialog, and only its OK button
 * calls onLogoutConfirm. The preview at the end renders the screen with sample data inside
 * MainTheme.
 */
package com.soldetix.android.ui.profile.screens.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.ui.profile.impl.R
import com.soldetix.android.ui.profile.screens.profile.ui.components.ActionsGroup
import com.soldetix.android.ui.profile.screens.profile.ui.components.Avatar

/**
 * Profile rows appear only when state.data is non-null. With null data the column stays empty, but
 * the pull-to-refresh indicator is still drawn, so the user can pull to reload.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@Suppress("LongMethod", "LongParameterList")
internal fun ProfileView(
    state: ProfileUIState,
    onPaymentSettingsClick: () -> Unit,
    onNameClick: () -> Unit,
    onPhoneClick: () -> Unit,
    onEmailClick: () -> Unit,
    onSupportClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onMyDataClick: () -> Unit,
    onLegalAndInfoClick: () -> Unit,
    onLogoutConfirm: () -> Unit,
    onRefresh: () -> Unit,
    onAvatarClick: () -> Unit
) {
    // refreshing is fixed at false, so the indicator follows the drag and slides back when
    // released. onRefresh fires when the pull is released past the threshold, and this view never
    // shows a running refresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = false,
        onRefresh = onRefresh
    )

    // remember keeps the flag across recompositions but not across configuration changes, so an
    // open dialog closes after, for example, a rotation.
    var logoutConfirmDialogIsVisible by remember {
        mutableStateOf(false)
    }

    // pullRefresh sits outside verticalScroll, so it receives the nested scroll events that the
    // scroll container sends. That lets a pull be detected even when the content fits on screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .verticalScroll(rememberScrollState()),
    ) {

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The let block gates every row on loaded data, so there is no partial layout with
            // placeholder values.
            state.data?.let { data: ProfileUIState.Data ->
                VerticalSpacer(24.dp)

                Avatar(avatarUrl = data.avatarUrl, onEditClick = onAvatarClick)

                VerticalSpacer(24.dp)

                // hasUnreadFromSupport and showPaymentSettings are read from the top-level state,
                // not from data. onLogoutClick only opens the dialog and does not log out.
                ActionsGroup(
                    hasUnreadFromSupport = state.hasUnreadFromSupport,
                    name = data.name,
                    phone = data.activePhone,
                    emailName = data.emailName,
                    isEmailVerified = data.isEmailVerified,
                    showPaymentSettingsBlock = state.showPaymentSettings,
                    onPaymentSettingsClick = onPaymentSettingsClick,
                    onNameClick = onNameClick,
                    onPhoneClick = onPhoneClick,
                    onEmailClick = onEmailClick,
                    onSupportClick = onSupportClick,
                    onLanguageClick = onLanguageClick,
                    onNotificationsClick = onNotificationsClick,
                    onMyDataClick = onMyDataClick,
                    onLegalAndInfoClick = onLegalAndInfoClick,
                    onLogoutClick = {
                        logoutConfirmDialogIsVisible = true
                    },
                    modifier = Modifier.padding(horizontal = 16.dp),
                )

                VerticalSpacer(24.dp)
            }
        }

        // It is placed after the Column so it draws on top of the content, pinned to the top
        // centre of the Box.
        PullRefreshIndicator(
            refreshing = false,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = YollaSurfaceColors.surface1,
            contentColor = YollaTextColors.primary
        )
    }

    // The dialog is outside the Box, and its strings are looked up only while it is visible.
    if (logoutConfirmDialogIsVisible) {
        val title = stringResource(R.string.profile_dialog_title_log_out)
        val message = stringResource(R.string.profile_dialog_text_would_you_like_to_logout)
        val positiveBtn = stringResource(R.string.profile_dialog_button_ok)

        // OK runs onLogoutConfirm first and then hides the dialog. Dismissing hides it without
        // calling any callback.
        YollaConfirmationDialog(
            onOkClick = {
                onLogoutConfirm.invoke()
                logoutConfirmDialogIsVisible = false
            },
            onDismissRequest = {
                logoutConfirmDialogIsVisible = false
            },
            text = message,
            title = title,
            okButtonName = positiveBtn
        )
    }
}

@Composable
@Preview
private fun Preview() {
    // Only data is set here, so every other ProfileUIState field keeps its default value.
    val state = ProfileUIState(
        data = ProfileUIState.Data(
            name = "Alex",
            activePhone = "+000 00 00-00-00",
            emailName = "user@mail.example",
            isEmailVerified = false,
            avatarUrl = ""
        )
    )

    // MainTheme is applied so the theme colours used by the indicator and the components resolve
    // in the preview.
    MainTheme {
        ProfileView(
            state = state,
            onPaymentSettingsClick = {},
            onNameClick = {},
            onPhoneClick = {},
            onEmailClick = {},
            onSupportClick = {},
            onLanguageClick = {},
            onNotificationsClick = {},
            onMyDataClick = {},
            onLegalAndInfoClick = {},
            onLogoutConfirm = {},
            onRefresh = {},
            onAvatarClick = {},
        )
    }
}
