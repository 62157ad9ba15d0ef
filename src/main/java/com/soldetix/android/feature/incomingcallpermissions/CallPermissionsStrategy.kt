/*
 * Contract for one source of incoming-call permission states, exposed as a list.
 */
package com.soldetix.android.feature.incomingcallpermissions

import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionState

interface CallPermissionsStrategy {

    val permissionsState: List<IncomingCallPermissionState>
}
