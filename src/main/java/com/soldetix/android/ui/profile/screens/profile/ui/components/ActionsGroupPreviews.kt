/*
 * Shows ActionsGroup in two design-time previews, each drawn in light and dark themes by
 * PreviewLightDark. Both use fixed sample profile data and empty click handlers, so taps in a
 * preview do nothing.
 */
package com.soldetix.android.ui.profile.screens.profile.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark

/**
 * Verified state, with the verification section visible and the email confirmed.
 */
@PreviewLightDark
@Composable
fun ActionsGroupPreview1() {
    ActionsGroup(
        verificationVisible = true,
        fullName = "Jamie",
        phoneNumber = "+15550001234",
        email = "jamie@mail.example",
        autoRenewLicense = false,
        emailConfirmed = true,
        onWhatsNewClick = {},
        onTermsClick = {},
        onPrivacyClick = {},
        onEnterInviteCodeClick = {},
        onDeleteAccountClick = {},
        onLogOutClick = {},
        onOpenGettingStartedClick = {},
        onSendDocumentsClick = {},
        onDeviceStatusClick = {},
        onContactUsClick = {}
    )
}
/**
 * Both flags are switched off together compared with the first preview, which shows the layout
 * with verification hidden and an unconfirmed email.
 */
@PreviewLightDark
@Composable
fun ActionsGroupPreview2() {
    ActionsGroup(
        verificationVisible = false,
        fullName = "Jamie",
        phoneNumber = "+15550001234",
        email = "jamie@mail.example",
        autoRenewLicense = false,
        emailConfirmed = false,
        onWhatsNewClick = {},
        onTermsClick = {},
        onPrivacyClick = {},
        onEnterInviteCodeClick = {},
        onDeleteAccountClick = {},
        onLogOutClick = {},
        onOpenGettingStartedClick = {},
        onSendDocumentsClick = {},
        onDeviceStatusClick = {},
        onContactUsClick = {}
    )
}
