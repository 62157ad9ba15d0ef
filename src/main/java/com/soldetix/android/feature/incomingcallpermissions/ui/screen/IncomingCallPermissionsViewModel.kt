/*
 * Turns the feature's permission flow into screen state and reports permission status to
 * analytics, tagged with triggerSource. The state is collected eagerly, so it exists from
 * construction. The init block sends one "shown" event once a non-empty list arrives. Every resume
 * refreshes the feature, and each resume after the first also reports the current status.
 */
package com.soldetix.android.feature.incomingcallpermissions.ui.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.analytics.AnalyticsFeatureIncomingCallPermissions
import com.soldetix.android.feature.incomingcallpermissions.IncomingCallPermissionsFeature
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionState
import com.soldetix.android.feature.incomingcallpermissions.ui.screen.IncomingCallPermissionsUiState.ButtonType
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class IncomingCallPermissionsViewModel(
    private val incomingCallPermissionsFeature: IncomingCallPermissionsFeature,
    private val analytics: AnalyticsFeatureIncomingCallPermissions,
    private val triggerSource: String
) : ViewModel() {

    val state: StateFlow<IncomingCallPermissionsUiState> =
        incomingCallPermissionsFeature.permissionsFlow
            .map { permissions ->
                val buttonType = if (permissions.any { !it.isGranted }) {
                    ButtonType.NOT_NOW
                } else {
                    ButtonType.DONE
                }
                IncomingCallPermissionsUiState(
                    permissions = permissions.toImmutableList(),
                    buttonType = buttonType
                )
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, IncomingCallPermissionsUiState())

    private var isFirstResume = true

    init {
        viewModelScope.launch {
            val permissions = incomingCallPermissionsFeature.permissionsFlow
                .first { it.isNotEmpty() }
            analytics.lockScreenPermissionShown(permissions.toStatusMap(), triggerSource)
        }
    }

    fun onResumed() {
        viewModelScope.launch {
            incomingCallPermissionsFeature.refresh()

            // The first resume only refreshes. Later resumes report status after refresh()
            // returns.
            if (isFirstResume) {
                isFirstResume = false
            } else {
                reportPermissionStatus()
            }
        }
    }

    private fun reportPermissionStatus() {
        // Reads the current snapshot, with no waiting, so an empty list here means nothing is
        // loaded yet and the report is skipped.
        val permissions = incomingCallPermissionsFeature.permissionsFlow.value

        if (permissions.isEmpty()) {
            return
        }

        analytics.permissionStatusReported(permissions.toStatusMap(), triggerSource)
    }

    /**
     * Keyed by id. If two entries share an id, the later entry's isGranted wins.
     */
    private fun List<IncomingCallPermissionState>.toStatusMap(): Map<String, Boolean> =
        associate { it.id to it.isGranted }
}
