/*
 * Reports one incoming-call permission, drawing over other apps, together with its label, its
 * current grant status and the overlay-settings action the user takes to grant it.
 */
package com.soldetix.android.feature.incomingcallpermissions.vendors.samsung

import android.content.Context
import android.provider.Settings

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.incomingcallpermissions.CallPermissionsStrategy
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionAction
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionState
import com.soldetix.android.strings.R

/**
 * Samsung-specific strategy.
 */
internal class SamsungCallPermissionsStrategy(
    private val context: Context,
) : CallPermissionsStrategy {
    /**
     * This is a getter, not a stored value, so each read builds a new list and calls
     * canDrawOverlays again, which picks up a grant made in settings since the last read.
     */
    override val permissionsState: List<IncomingCallPermissionState> get() {
        return listOf(
            IncomingCallPermissionState(
                id = ID_DISPLAY_OVER_OTHER_APPS,
                name = TextResource(R.string.feature_incoming_call_permissions_samsung_display_over_other_apps),
                isGranted = Settings.canDrawOverlays(context),
                action = IncomingCallPermissionAction.OverlaySettings,
            ),
        )
    }

    private companion object {
        /**
         * A stable key that tells this entry apart from the other strategies' entries, unlike the
         * translated label.
         */
        const val ID_DISPLAY_OVER_OTHER_APPS = "display_over_other_apps"
    }
}
