/*
 * Contract that exposes incoming-call permission states as a StateFlow updated by refresh, plus a
 * vendor-only list read on demand.
 */
package com.soldetix.android.feature.incomingcallpermissions

import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionState
import kotlinx.coroutines.flow.StateFlow

interface IncomingCallPermissionsFeature {

    val permissionsFlow: StateFlow<List<IncomingCallPermissionState>>

    suspend fun refresh()

    val vendorPermissionsSnapshot: List<IncomingCallPermissionState>
}
