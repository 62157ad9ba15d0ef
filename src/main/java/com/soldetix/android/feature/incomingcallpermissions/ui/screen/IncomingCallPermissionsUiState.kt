/*
 * Holds what the permission screen shows: a list of permission states, empty by default, and an
 * optional button choice that stays null until set.
 */
package com.soldetix.android.feature.incomingcallpermissions.ui.screen

import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class IncomingCallPermissionsUiState(
    val permissions: ImmutableList<IncomingCallPermissionState> = persistentListOf(),
    val buttonType: ButtonType? = null,
) {
    enum class ButtonType { NOT_NOW, DONE }
}
