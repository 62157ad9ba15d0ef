/*
 * Reports two incoming-call permissions, each checked by querying the system app-ops service
 * through reflection and each granted through the vendor permission editor. The list is rebuilt on
 * every read. A check that cannot run is reported as granted, never as missing.
 */
package com.soldetix.android.feature.incomingcallpermissions.vendors.xiaomi

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.incomingcallpermissions.CallPermissionsStrategy
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionAction
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionState
import com.soldetix.android.strings.R

internal class XiaomiCallPermissionsStrategy(
    private val context: Context,
) : CallPermissionsStrategy {

    /**
     * Each read repeats both checks. The two entries share one action, so they differ only in id,
     * label and op code.
     */
    override val permissionsState: List<IncomingCallPermissionState> get() {
        return listOf(
            IncomingCallPermissionState(
                id = ID_SHOW_ON_LOCK_SCREEN,
                name = TextResource(R.string.feature_incoming_call_permissions_xiaomi_show_on_lock_screen),
                isGranted = isOpAllowed(context, OP_SHOW_ON_LOCK_SCREEN),
                action = IncomingCallPermissionAction.VendorPermissionEditor,
            ),
            IncomingCallPermissionState(
                id = ID_OPEN_WINDOWS_FROM_BACKGROUND,
                name = TextResource(R.string.feature_incoming_call_permissions_xiaomi_open_new_windows_while_running_in_the_background),
                isGranted = isOpAllowed(context, OP_OPEN_WINDOWS_FROM_BACKGROUND),
                action = IncomingCallPermissionAction.VendorPermissionEditor,
            ),
        )
    }

    // MIUI-specific ops are not public API, so they are checked via reflection; any failure counts as allowed.
    private fun isOpAllowed(context: Context, op: Int): Boolean {
        // If the service is absent or is not an AppOpsManager, the op counts as allowed before any
        // reflection is tried.
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return true
        return runCatching {
            // Looks up checkOpNoThrow(int, int, String) with primitive int parameters. A missing
            // method throws inside runCatching and yields true.
            val method = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
            )
            // Checks this app's own uid and package. Only MODE_ALLOWED counts as granted, so any
            // other mode returns false, while a null result fails the cast and yields true.
            val result = method.invoke(appOps, op, Process.myUid(), context.packageName) as Int
            result == AppOpsManager.MODE_ALLOWED
        }.getOrDefault(true)
    }

    private companion object {
        const val ID_SHOW_ON_LOCK_SCREEN = "show_on_lock_screen"
        const val ID_OPEN_WINDOWS_FROM_BACKGROUND = "open_windows_from_background"
        /**
         * Raw op codes passed unchanged to checkOpNoThrow, paired with the ids above by the
         * getter.
         */
        const val OP_SHOW_ON_LOCK_SCREEN = 10020
        const val OP_OPEN_WINDOWS_FROM_BACKGROUND = 10021
    }
}
