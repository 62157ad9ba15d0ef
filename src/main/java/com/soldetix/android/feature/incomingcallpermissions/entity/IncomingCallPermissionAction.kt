/*
 * Closed set of ways a missing permission can be resolved, so a when over an action can cover
 * every case without an else branch.
 */
package com.soldetix.android.feature.incomingcallpermissions.entity

sealed interface IncomingCallPermissionAction {
    /**
     * The only variant carrying data: the manifest permission string to request.
     */
    data class RequestRuntimePermission(
        val manifestPermission: String,
    ) : IncomingCallPermissionAction

    data object AppNotificationSettings : IncomingCallPermissionAction

    data object FullScreenIntentSettings : IncomingCallPermissionAction

    data object OverlaySettings : IncomingCallPermissionAction

    data object BatteryOptimizationSettings : IncomingCallPermissionAction

    data object VendorPermissionEditor : IncomingCallPermissionAction
}
