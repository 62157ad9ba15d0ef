/*
 * Immutable snapshot of one permission: its id, display name, grant flag and resolving action.
 */
package com.soldetix.android.feature.incomingcallpermissions.entity

import com.soldetix.android.base.common.resources.TextResource

data class IncomingCallPermissionState(
    val id: String,
    val name: TextResource,
    val isGranted: Boolean,
    val action: IncomingCallPermissionAction,
)
