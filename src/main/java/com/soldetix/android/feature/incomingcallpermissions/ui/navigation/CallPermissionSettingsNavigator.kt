/*
 * Opens the settings page that matches each permission action. Every page is launched through
 * startOrNull, which reports failure instead of throwing. Most pages fall back to this app's
 * details page when their own screen cannot be opened. The vendor editor falls back to overlay
 * settings, which can in turn fall back to app details. The given Context must be able to start
 * activities, and each launch adds NEW_TASK.
 */
package com.soldetix.android.feature.incomingcallpermissions.ui.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionAction

@Suppress("TooManyFunctions")
class CallPermissionSettingsNavigator(
    private val context: Context
) {
    /**
     * The when is exhaustive over the action type. A runtime permission request goes to app
     * details, because this class only launches settings screens and never shows a permission
     * prompt.
     */
    fun open(action: IncomingCallPermissionAction) {
        when (action) {
            IncomingCallPermissionAction.VendorPermissionEditor -> openVendorPermissionEditor()
            is IncomingCallPermissionAction.RequestRuntimePermission -> openAppDetails()
            IncomingCallPermissionAction.AppNotificationSettings -> openAppNotificationSettings()

            IncomingCallPermissionAction.BatteryOptimizationSettings -> openBatteryOptimizationSettings()
            IncomingCallPermissionAction.OverlaySettings -> openOverlaySettings()
            IncomingCallPermissionAction.FullScreenIntentSettings -> openFullScreenIntentSettings()
        }
    }

    private fun openAppNotificationSettings() {
        startOrFallback(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
        )
    }

    private fun openBatteryOptimizationSettings() {
        // This opens the general battery-optimization list rather than a per-app page, so no
        // package is passed.
        startOrFallback(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
    }

    private fun openOverlaySettings() {
        startOrFallback(
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                packageUri(),
            )
        )
    }

    private fun openFullScreenIntentSettings() {
        // The full-screen-intent management page exists from API 34 onward; older devices go
        // straight to app details.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startOrFallback(
                Intent(
                    Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                    packageUri(),
                )
            )
        } else {
            openAppDetails()
        }
    }

    private fun openVendorPermissionEditor() {
        // This is an explicit component in a vendor security app. Where it is absent,
        // startActivity throws and the chain continues to overlay settings, then possibly to app
        // details.
        val intent = Intent(MIUI_PERM_EDITOR_ACTION).apply {
            setClassName(MIUI_SECURITY_CENTER, MIUI_PERM_EDITOR_CLASS)
            putExtra(MIUI_EXTRA_PACKAGE, context.packageName)
        }
        if (!startOrNull(intent)) {
            openOverlaySettings()
        }
    }

    /**
     * This is the last step of every fallback chain. Its own failure is swallowed, so if no page
     * can be opened, nothing happens.
     */
    private fun openAppDetails() {
        startOrNull(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                packageUri(),
            )
        )
    }

    private fun startOrFallback(intent: Intent) {
        if (!startOrNull(intent)) {
            openAppDetails()
        }
    }

    /**
     * runCatching turns any exception, such as ActivityNotFoundException when nothing handles the
     * intent, into false.
     */
    private fun startOrNull(intent: Intent): Boolean {
        return runCatching {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.isSuccess
    }

    private fun packageUri(): Uri {
        // Builds a "package:<name>" URI, for example package:com.example.app, which the per-app
        // settings actions use to select this app.
        return Uri.fromParts("package", context.packageName, null)
    }

    private companion object {
        const val MIUI_SECURITY_CENTER = "com.miui.securitycenter"
        const val MIUI_PERM_EDITOR_ACTION = "miui.intent.action.APP_PERM_EDITOR"
        const val MIUI_PERM_EDITOR_CLASS = "com.miui.permcenter.permissions.PermissionsEditorActivity"
        const val MIUI_EXTRA_PACKAGE = "extra_pkgname"
    }
}
