/*
 * Fallback strategy that reports no incoming-call permissions, so callers receive an empty list
 * and have nothing to show or request.
 */
package com.soldetix.android.feature.incomingcallpermissions.vendors

import com.soldetix.android.feature.incomingcallpermissions.CallPermissionsStrategy
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionState

internal class DefaultCallPermissionsStrategy : CallPermissionsStrategy {
    override val permissionsState: List<IncomingCallPermissionState> get() {
        return emptyList()
    }
}
