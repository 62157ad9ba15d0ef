/*
 * Reports whether the app may post notifications, as a one-item list of permission states. invoke
 * wraps notificationsPermission, which chooses its check by Android version. Both branches share
 * the same title and point to the app notification settings, so callers differ only by id and
 * grant flag.
 */
package com.soldetix.android.feature.incomingcallpermissions.domain

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionAction
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionState
import com.soldetix.android.strings.R

class GetCommonPermissionsUseCase(
    private val context: Context,
) {
    operator fun invoke(): List<IncomingCallPermissionState> {
        return listOf(notificationsPermission())
    }

    private fun notificationsPermission(): IncomingCallPermissionState {
        val name = TextResource(R.string.feature_incoming_call_permissions_notifications_title)
        // API 33 (TIRAMISU) and later gate notifications behind the POST_NOTIFICATIONS runtime
        // grant, so isGranted comes from checkSelfPermission on those devices.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IncomingCallPermissionState(
                id = ID_POST_NOTIFICATIONS,
                name = name,
                isGranted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_GRANTED,
                action = IncomingCallPermissionAction.AppNotificationSettings,
            )
        } else {
            // Below API 33 there is no runtime permission, so the flag reflects whether
            // notifications are switched on for the app.
            IncomingCallPermissionState(
                id = ID_NOTIFICATIONS_ENABLED,
                name = name,
                isGranted = NotificationManagerCompat.from(context).areNotificationsEnabled(),
                action = IncomingCallPermissionAction.AppNotificationSettings,
            )
        }
    }

    /**
     * These ids let callers tell which of the two notification checks produced a state.
     */
    companion object {
        const val ID_POST_NOTIFICATIONS = "post_notifications"
        const val ID_NOTIFICATIONS_ENABLED = "notifications_enabled"
    }
}
