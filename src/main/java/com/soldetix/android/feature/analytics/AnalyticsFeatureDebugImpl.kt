/*
 * Sends debug analytics events to the Firebase and internal trackers through
 * handleStandardEventUseCase, which every event call here uses with the same destination set. Two
 * events report the outcome of a foreground-service start and carry only the caller's variant, A/B
 * group and notification style. The incoming-call event first takes a snapshot of device, power,
 * notification, network, ROM and permission state, and then sends it as one flat parameter map.
 * Each probe runs inside safeString, safeBoolean or safeInt, so an exception in one probe only
 * replaces that field with a default and never stops the event. The private helpers share the
 * Context to look up system services, the incoming call channel, the active network transport and
 * vendor system properties.
 */
package com.soldetix.android.feature.analytics

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker
import com.soldetix.android.feature.incomingcallpermissions.IncomingCallPermissionsFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature

import java.util.Locale

/**
 * Implements AnalyticsFeatureDebug. context serves system-service lookups, package info and
 * permission checks, and incomingCallPermissionsFeature supplies the vendor permission snapshot
 * that the incoming-call event reads twice.
 */
internal class AnalyticsFeatureDebugImpl(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
    private val context: Context,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val incomingCallPermissionsFeature: IncomingCallPermissionsFeature,
) : AnalyticsFeatureDebug {

    /**
     * Passes the three caller strings through unchanged under fixed keys. No device state is
     * collected, so the call stays cheap.
     */
    override fun fgsStartOk(
        variant: String,
        abGroup: String,
        notificationStyle: String,
    ) {
        handleStandardEventUseCase(
            destinations = setOf(FirebaseTracker::class, InternalTracker::class),
            eventName = DEBUG_FGS_START_OK,
            params = mapOf(
                PARAM_VARIANT to variant,
                PARAM_AB_GROUP to abGroup,
                PARAM_NOTIFICATION_STYLE to notificationStyle,
            ),
        )
    }

    /**
     * Uses the same parameter keys as fgsStartOk with a different event name, so success and error
     * counts can be compared per variant, group and style.
     */
    override fun fgsStartError(
        variant: String,
        abGroup: String,
        notificationStyle: String,
    ) {
        handleStandardEventUseCase(
            destinations = setOf(FirebaseTracker::class, InternalTracker::class),
            eventName = DEBUG_FGS_START_ERROR,
            params = mapOf(
                PARAM_VARIANT to variant,
                PARAM_AB_GROUP to abGroup,
                PARAM_NOTIFICATION_STYLE to notificationStyle,
            ),
        )
    }

    /**
     * Every value is computed before the single handleStandardEventUseCase call. All of these are
     * synchronous system-service queries on the calling thread. If a probe fails, only its field
     * falls back to the default: empty string, false or -1, unless a default is passed.
     */
    override fun debugIncomingCall(
        callId: String?,
        outcome: String,
        caseType: String,
    ) {
        // The elvis to "" keeps each value a non-null String for the parameter map.
        val manufacturer = safeString { Build.MANUFACTURER ?: "" }
        val brand = safeString { Build.BRAND ?: "" }
        val model = safeString { Build.MODEL ?: "" }
        val device = safeString { Build.DEVICE ?: "" }
        val product = safeString { Build.PRODUCT ?: "" }
        val osRelease = safeString { Build.VERSION.RELEASE ?: "" }
        val buildDisplay = safeString { Build.DISPLAY ?: "" }
        val apiLevel = safeInt { Build.VERSION.SDK_INT }
        val appVersion = safeString {
            // A failed package lookup, for example a NameNotFoundException, becomes "" through
            // safeString.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        }
        val appInForeground = safeBoolean {
            // True for both STARTED and RESUMED. If ProcessLifecycleOwner throws, the field
            // reports false.
            ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
        val screenLocked = safeBoolean {
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            // A missing service gives null, and the comparison with true turns that null into
            // false instead of throwing.
            keyguardManager?.isKeyguardLocked == true
        }
        val screenInteractive = safeBoolean {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            powerManager?.isInteractive == true
        }
        val notificationsEnabled = safeBoolean {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        val postNotificationsGranted = safeBoolean {
            // POST_NOTIFICATIONS is only a runtime permission from API 33. On older levels the
            // field reports true without any check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED
            } else {
                true
            }
        }
        // True means the package is exempt from battery optimizations.
        val batteryOptimizationIgnored = safeBoolean {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            powerManager?.isIgnoringBatteryOptimizations(context.packageName) == true
        }
        val powerSaveMode = safeBoolean {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            powerManager?.isPowerSaveMode == true
        }
        // The PowerManager is fetched again in each block, so a failure in one probe does not
        // affect the others.
        val deviceIdleMode = safeBoolean {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            powerManager?.isDeviceIdleMode == true
        }
        val backgroundRestricted = safeBoolean {
            // The background-restriction query exists only from API 28. Below that level the field
            // is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                activityManager?.isBackgroundRestricted == true
            } else {
                false
            }
        }
        val exactAlarmAllowed = safeBoolean {
            // Below API 31 this is false whatever the device allows, so it has to be read together
            // with api_level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                alarmManager?.canScheduleExactAlarms() == true
            } else {
                false
            }
        }
        val dataSaverEnabled = safeBoolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
            // Only the ENABLED status counts. The whitelisted and disabled statuses both report
            // false.
            connectivityManager?.restrictBackgroundStatus ==
                ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
        }
        // -1 covers three cases: the query threw, the manager is missing, or the channel does not
        // exist.
        val incomingChannelImportance = safeInt { getIncomingChannelImportance() }
        val incomingChannelBypassDnd = safeBoolean { getIncomingChannel()?.canBypassDnd() == true }
        val dndAccessGranted = safeBoolean {
            val notificationManager = getNotificationManager()
            notificationManager?.isNotificationPolicyAccessGranted == true
        }
        val interruptionFilter = safeInt {
            val notificationManager = getNotificationManager()
            // Otherwise one of the NotificationManager INTERRUPTION_FILTER constants; -1 when no
            // manager is available.
            notificationManager?.currentInterruptionFilter ?: -1
        }
        val ringerMode = safeInt {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            // One of the AudioManager RINGER_MODE constants, or -1 when the service is missing or
            // the call throws.
            audioManager?.ringerMode ?: -1
        }
        // "unknown" comes either from a missing connectivity service or from the "unknown" default
        // on an exception. "none" means there is no active network or it has no capabilities.
        val networkType = safeString(default = "unknown") { getNetworkType() }
        val romHint = safeString { getRomHint() }
        // The default is true, so a failed query looks the same as allowed. Below API 34 the field
        // is also true.
        val canUseFullScreenIntent = safeBoolean(default = true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                manager?.canUseFullScreenIntent() == true
            } else {
                true
            }
        }
        val canDrawOverlays = safeBoolean { Settings.canDrawOverlays(context) }
        // Each snapshot becomes id:1 when granted and id:0 otherwise, joined by commas. For
        // example, ids a (granted) and b (denied) give "a:1,b:0". An empty list and a failure both
        // give VENDOR_PERMISSIONS_NONE.
        val vendorPermissions = safeString(default = VENDOR_PERMISSIONS_NONE) {
            val snapshots = incomingCallPermissionsFeature.vendorPermissionsSnapshot
            if (snapshots.isEmpty()) {
                VENDOR_PERMISSIONS_NONE
            } else {
                snapshots.joinToString(",") { snapshot ->
                    "${snapshot.id}:${if (snapshot.isGranted) 1 else 0}"
                }
            }
        }
        // all() on an empty list is true, so a device with no vendor permissions reports all
        // granted. A failure also reports true.
        val vendorPermissionsAllGranted = safeBoolean(default = true) {
            incomingCallPermissionsFeature.vendorPermissionsSnapshot.all { it.isGranted }
        }

        // Values mix String, Int and Boolean. A null callId is sent as "NO_ID", and PARAM_CALLS_V2
        // is always true.
        handleStandardEventUseCase(
            destinations = setOf(FirebaseTracker::class, InternalTracker::class),
            eventName = DEBUG_INCOMING_CALL,
            params = mapOf(
                PARAM_CALL_ID to (callId ?: "NO_ID"),
                PARAM_OUTCOME to outcome,
                PARAM_CASE_TYPE to caseType,
                PARAM_MANUFACTURER to manufacturer,
                PARAM_BRAND to brand,
                PARAM_MODEL to model,
                PARAM_DEVICE to device,
                PARAM_PRODUCT to product,
                PARAM_OS_RELEASE to osRelease,
                PARAM_BUILD_DISPLAY to buildDisplay,
                PARAM_API_LEVEL to apiLevel,
                PARAM_APP_VERSION to appVersion,
                PARAM_APP_IN_FOREGROUND to appInForeground,
                PARAM_SCREEN_LOCKED to screenLocked,
                PARAM_SCREEN_INTERACTIVE to screenInteractive,
                PARAM_NOTIFICATIONS_ENABLED to notificationsEnabled,
                PARAM_POST_NOTIFICATIONS_GRANTED to postNotificationsGranted,
                PARAM_BATTERY_OPTIMIZATION_IGNORED to batteryOptimizationIgnored,
                PARAM_POWER_SAVE_MODE to powerSaveMode,
                PARAM_DEVICE_IDLE_MODE to deviceIdleMode,
                PARAM_BACKGROUND_RESTRICTED to backgroundRestricted,
                PARAM_EXACT_ALARM_ALLOWED to exactAlarmAllowed,
                PARAM_DATA_SAVER_ENABLED to dataSaverEnabled,
                PARAM_INCOMING_CHANNEL_IMPORTANCE to incomingChannelImportance,
                PARAM_INCOMING_CHANNEL_BYPASS_DND to incomingChannelBypassDnd,
                PARAM_DND_ACCESS_GRANTED to dndAccessGranted,
                PARAM_INTERRUPTION_FILTER to interruptionFilter,
                PARAM_RINGER_MODE to ringerMode,
                PARAM_NETWORK_TYPE to networkType,
                PARAM_CALLS_V2 to true,
                PARAM_ROM_HINT to romHint,
                PARAM_CAN_USE_FULL_SCREEN_INTENT to canUseFullScreenIntent,
                PARAM_CAN_DRAW_OVERLAYS to canDrawOverlays,
                PARAM_VENDOR_PERMISSIONS to vendorPermissions,
                PARAM_VENDOR_PERMISSIONS_ALL_GRANTED to vendorPermissionsAllGranted,
            ),
        )
    }

    /**
     * Returns -1 when the service or the channel is absent. Otherwise it is the channel's
     * NotificationManager importance level.
     */
    private fun getIncomingChannelImportance(): Int {
        return getIncomingChannel()?.importance ?: -1
    }

    /**
     * Returns null when the notification service is unavailable or no channel with
     * INCOMING_CHANNEL_ID has been created.
     */
    private fun getIncomingChannel(): NotificationChannel? {
        val notificationManager = getNotificationManager()
        return notificationManager?.getNotificationChannel(INCOMING_CHANNEL_ID)
    }

    private fun getNotificationManager(): NotificationManager? {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    }

    /**
     * Transports are checked in the order wifi, cellular, ethernet, so a network reporting both
     * wifi and cellular is labelled "wifi". Any other transport gives "other".
     */
    private fun getNetworkType(): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return "unknown"
        val network = connectivityManager.activeNetwork ?: return "none"
        val caps =
            connectivityManager.getNetworkCapabilities(network) ?: return "none"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    // Guesses the vendor ROM from build fields and vendor-specific system properties.
    private fun getRomHint(): String {
        // Lowercasing with Locale.ROOT keeps the substring matches below independent of the device
        // language.
        val manufacturer = safeString { Build.MANUFACTURER ?: "" }.lowercase(Locale.ROOT)
        val brand = safeString { Build.BRAND ?: "" }.lowercase(Locale.ROOT)
        val model = safeString { Build.MODEL ?: "" }.lowercase(Locale.ROOT)
        val display = safeString { Build.DISPLAY ?: "" }.lowercase(Locale.ROOT)

        // getSystemProperty returns "" for a missing key, so isNotEmpty() below means the vendor
        // property exists.
        val miuiVersion = safeString { getSystemProperty("ro.miui.ui.version.name") }
        val hyperosVersion = safeString { getSystemProperty("ro.mi.os.version.name") }
        val colorosVersion = safeString { getSystemProperty("ro.build.version.opporom") }
        val originosVersion = safeString { getSystemProperty("ro.vivo.os.version") }
        val oneUiVersion = safeString { getSystemProperty("ro.build.version.oneui") }
        val xosVersion = safeString { getSystemProperty("ro.infinix.xos.version") }
        val hiosVersion = safeString { getSystemProperty("ro.tecno.hios.version") }
        val itelosVersion = safeString { getSystemProperty("ro.itel.os.version") }

        // Branches are tested top to bottom and the first match wins. Example: if the first
        // property holds 1.0, the result is its label plus ":1.0", even when the brand would match
        // a later branch. If that property is empty but Build.DISPLAY contains the keyword, the
        // result is the bare label with no version.
        return when {
            hyperosVersion.isNotEmpty() || display.contains("hyperos") ->
                if (hyperosVersion.isNotEmpty()) "hyperos:$hyperosVersion" else "hyperos"
            miuiVersion.isNotEmpty() || display.contains("miui") ->
                if (miuiVersion.isNotEmpty()) "miui:$miuiVersion" else "miui"
            colorosVersion.isNotEmpty() || brand.contains("oppo") ->
                if (colorosVersion.isNotEmpty()) "coloros:$colorosVersion" else "coloros"
            originosVersion.isNotEmpty() || brand.contains("vivo") ->
                if (originosVersion.isNotEmpty()) "funtouch_os:$originosVersion" else "funtouch_os"
            // This branch keys on manufacturer or brand, and the version property only decides
            // whether a ":version" suffix is added.
            manufacturer.contains("samsung") || brand.contains("samsung") ->
                if (oneUiVersion.isNotEmpty()) "one_ui:$oneUiVersion" else "one_ui"
            // No property is read for these two branches, so their labels never carry a version.
            brand.contains("google") || model.startsWith("pixel") ->
                "pixel_ui"
            brand.contains("motorola") || manufacturer.contains("motorola") || brand == "moto" ->
                "my_ux"
            xosVersion.isNotEmpty() || manufacturer.contains("infinix") || brand.contains("infinix") ->
                if (xosVersion.isNotEmpty()) "xos:$xosVersion" else "xos"
            hiosVersion.isNotEmpty() || manufacturer.contains("tecno") || brand.contains("tecno") ->
                if (hiosVersion.isNotEmpty()) "hios:$hiosVersion" else "hios"
            itelosVersion.isNotEmpty() || manufacturer.contains("itel") || brand.contains("itel") ->
                if (itelosVersion.isNotEmpty()) "itel_os:$itelosVersion" else "itel_os"
            else -> "UNKNOWN"
        }
    }

    // Reads a system property through the hidden SystemProperties API.
    @SuppressLint("PrivateApi")
    private fun getSystemProperty(key: String): String {
        // Any failure gives "": the class is not found, the method is missing or the invocation
        // throws. A null or non-String result becomes "" through orEmpty().
        return runCatching {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val method = systemProperties.getMethod("get", String::class.java)
            (method.invoke(null, key) as? String).orEmpty()
        }.getOrDefault("")
    }

    /**
     * runCatching catches every Throwable thrown by the block, not just exceptions, and replaces
     * it with the default. Because the function is inline, no lambda object is created per probe.
     */
    private inline fun safeString(default: String = "", block: () -> String): String {
        return runCatching(block).getOrDefault(default)
    }

    /**
     * Same pattern as safeString. The default is false unless a caller passes true, as the
     * full-screen-intent and vendor-permission probes do.
     */
    private inline fun safeBoolean(default: Boolean = false, block: () -> Boolean): Boolean {
        return runCatching(block).getOrDefault(default)
    }

    /**
     * A default of -1 matches the -1 the int probes return for a missing service, so both cases
     * look the same in the event.
     */
    private inline fun safeInt(default: Int = -1, block: () -> Int): Int {
        return runCatching(block).getOrDefault(default)
    }

    /**
     * Event names and parameter keys are the field names that reach the trackers. Renaming one
     * changes what gets reported.
     */
    companion object {
        /**
         * The notification channel whose importance and DND bypass go into the incoming-call
         * event.
         */
        private const val INCOMING_CHANNEL_ID = "yolla_incoming_call_channel"
        private const val VENDOR_PERMISSIONS_NONE = "none"
        private const val DEBUG_FGS_START_OK = "debug_fgs_start_ok"
        private const val DEBUG_FGS_START_ERROR = "debug_fgs_start_error"
        private const val DEBUG_INCOMING_CALL = "debug_incoming_call"

        private const val PARAM_VARIANT = "variant"
        private const val PARAM_AB_GROUP = "ab_group"
        private const val PARAM_NOTIFICATION_STYLE = "notification_style"
        private const val PARAM_CALL_ID = "call_id"
        private const val PARAM_OUTCOME = "outcome"
        private const val PARAM_CASE_TYPE = "case_type"
        private const val PARAM_MANUFACTURER = "manufacturer"
        private const val PARAM_BRAND = "brand"
        private const val PARAM_MODEL = "model"
        private const val PARAM_DEVICE = "device"
        private const val PARAM_PRODUCT = "product"
        private const val PARAM_OS_RELEASE = "os_release"
        private const val PARAM_BUILD_DISPLAY = "build_display"
        private const val PARAM_API_LEVEL = "api_level"
        private const val PARAM_APP_VERSION = "app_version"
        private const val PARAM_APP_IN_FOREGROUND = "app_in_foreground"
        private const val PARAM_SCREEN_LOCKED = "screen_locked"
        private const val PARAM_SCREEN_INTERACTIVE = "screen_interactive"
        private const val PARAM_NOTIFICATIONS_ENABLED = "notifications_enabled"
        private const val PARAM_POST_NOTIFICATIONS_GRANTED = "post_notifications_granted"
        private const val PARAM_BATTERY_OPTIMIZATION_IGNORED = "battery_optimization_ignored"
        private const val PARAM_POWER_SAVE_MODE = "power_save_mode"
        private const val PARAM_DEVICE_IDLE_MODE = "device_idle_mode"
        private const val PARAM_BACKGROUND_RESTRICTED = "background_restricted"
        private const val PARAM_EXACT_ALARM_ALLOWED = "exact_alarm_allowed"
        private const val PARAM_DATA_SAVER_ENABLED = "data_saver_enabled"
        private const val PARAM_INCOMING_CHANNEL_IMPORTANCE = "incoming_channel_importance"
        private const val PARAM_INCOMING_CHANNEL_BYPASS_DND = "incoming_channel_bypass_dnd"
        private const val PARAM_DND_ACCESS_GRANTED = "dnd_access_granted"
        private const val PARAM_INTERRUPTION_FILTER = "interruption_filter"
        private const val PARAM_RINGER_MODE = "ringer_mode"
        private const val PARAM_NETWORK_TYPE = "network_type"
        /**
         * Sent as a constant true on every incoming-call event.
         */
        private const val PARAM_CALLS_V2 = "calls_v2"
        private const val PARAM_ROM_HINT = "rom_hint"
        private const val PARAM_CAN_USE_FULL_SCREEN_INTENT = "can_use_full_screen_intent"
        private const val PARAM_CAN_DRAW_OVERLAYS = "can_draw_overlays"
        private const val PARAM_VENDOR_PERMISSIONS = "vendor_permissions"
        private const val PARAM_VENDOR_PERMISSIONS_ALL_GRANTED = "vendor_permissions_all_granted"
    }
}
