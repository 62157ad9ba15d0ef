/*
 * Shows the incoming-call permissions bottom sheet in light and dark previews, once for each
 * button type, inside MainTheme so the app's colors apply. Both previews use the shared
 * previewPermissions list and pass no-op callbacks, so taps do nothing.
 */
package com.soldetix.android.feature.incomingcallpermissions.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.soldetix.android.base.ui.compose.MainTheme

@PreviewLightDark
@Composable
private fun IncomingCallPermissionsNotNowPreview() {
    MainTheme {
        IncomingCallPermissionsBottomSheet(
            state = IncomingCallPermissionsUiState(
                permissions = previewPermissions,
                buttonType = IncomingCallPermissionsUiState.ButtonType.NOT_NOW,
            ),
            onPermissionClick = {},
            onDismissRequest = {},
            onButtonClick = {},
        )
    }
}

/**
 * Only buttonType differs from the preview above, so the NOT_NOW and DONE layouts can be compared
 * side by side.
 */
@PreviewLightDark
@Composable
private fun IncomingCallPermissionsDonePreview() {
    MainTheme {
        IncomingCallPermissionsBottomSheet(
            state = IncomingCallPermissionsUiState(
                permissions = previewPermissions,
                buttonType = IncomingCallPermissionsUiState.ButtonType.DONE,
            ),
            onPermissionClick = {},
            onDismissRequest = {},
            onButtonClick = {},
        )
    }
}
