/*
 * Turns the two permission reports into standard analytics events for the CleverTap, Firebase and
 * internal trackers. Both public methods share one builder that differs only in event name. It
 * adds the device manufacturer and OS version to the caller's data and hands everything to
 * HandleStandardEventUseCase.
 */
package com.soldetix.android.feature.analytics

import android.os.Build

import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker

class AnalyticsFeatureIncomingCallPermissionsImpl(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
) : AnalyticsFeatureIncomingCallPermissions {

    override fun lockScreenPermissionShown(permissionType: Map<String, Boolean>, triggerSource: String) {
        sendPermissionEvent(PERMISSION_LOCK_SCREEN_SHOWN, permissionType, triggerSource)
    }

    override fun permissionStatusReported(permissionType: Map<String, Boolean>, triggerSource: String) {
        sendPermissionEvent(PERMISSION_STATUS_REPORTED, permissionType, triggerSource)
    }

    /**
     * For example, lockScreenPermissionShown(mapOf("camera" to true), "settings") sends
     * "permission_lock_screen_shown" with a payload of four keys. The whole map is stored as the
     * value of permission_type, not spread into separate keys.
     */
    private fun sendPermissionEvent(eventName: String, permissionType: Map<String, Boolean>, triggerSource: String) {
        val trackers = setOf(CleverTapTracker::class, FirebaseTracker::class, InternalTracker::class)
        // The Build fields fall back to an empty string when null, so the payload never holds a
        // null value.
        val payload = mapOf(
            PARAM_PERMISSION_TYPE to permissionType,
            PARAM_DEVICE_MANUFACTURER to (Build.MANUFACTURER ?: ""),
            PARAM_OS_VERSION to (Build.VERSION.RELEASE ?: ""),
            PARAM_TRIGGER_SOURCE to triggerSource,
        )
        handleStandardEventUseCase.invoke(trackers, eventName, payload)
    }

    private companion object {
        const val PERMISSION_LOCK_SCREEN_SHOWN = "permission_lock_screen_shown"

        const val PERMISSION_STATUS_REPORTED = "permission_status_reported"

        // permission_type: Map<String, Boolean>
        const val PARAM_PERMISSION_TYPE = "permission_type"

        // trigger_source: String
        const val PARAM_TRIGGER_SOURCE = "trigger_source"

        // Device context
        const val PARAM_DEVICE_MANUFACTURER = "device_manufacturer"
        const val PARAM_OS_VERSION = "os_version"
    }
}
