/*
 * Fulfils the feature UI contract by delegation. The intent comes from the activity's own builder,
 * so both share one extra key. The embedded form wraps the bottom-sheet screen in the app theme,
 * not the full-screen screen the activity shows.
 */
package com.soldetix.android.feature.incomingcallpermissions.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.incomingcallpermissions.ui.screen.IncomingCallPermissionsBottomSheetScreen

internal class IncomingCallPermissionsFeatureUiImpl : IncomingCallPermissionsFeatureUi {
    override fun getActivityIntent(
        context: Context,
        triggerSource: String,
    ): Intent {
        return IncomingCallPermissionsActivity.getIntent(
            context = context,
            triggerSource = triggerSource,
        )
    }

    @Composable
    override fun Content(
        triggerSource: String,
        onDismissRequest: () -> Unit,
    ) {
        MainTheme {
            IncomingCallPermissionsBottomSheetScreen(
                triggerSource = triggerSource,
                onDismissRequest = onDismissRequest,
            )
        }
    }
}
