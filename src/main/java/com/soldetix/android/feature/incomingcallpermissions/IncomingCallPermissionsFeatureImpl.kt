/*
 * Builds the permission list by asking VendorCallPermissionsProvider for the device's strategy and
 * appending the common permissions from GetCommonPermissionsUseCase. refresh recomputes both parts
 * and publishes the result into one MutableStateFlow. That flow stays empty until refresh first
 * runs. The vendor snapshot picks a strategy afresh and reads its states without touching the
 * flow.
 */
package com.soldetix.android.feature.incomingcallpermissions

import com.soldetix.android.feature.incomingcallpermissions.domain.GetCommonPermissionsUseCase
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class IncomingCallPermissionsFeatureImpl(
    private val vendorCallPermissionsProvider: VendorCallPermissionsProvider,
    private val getCommonPermissionsUseCase: GetCommonPermissionsUseCase,
) : IncomingCallPermissionsFeature {

    private val _permissionsFlow = MutableStateFlow<List<IncomingCallPermissionState>>(emptyList())
    override val permissionsFlow: StateFlow<List<IncomingCallPermissionState>>
        get() = _permissionsFlow.asStateFlow()

    override suspend fun refresh() {
        val vendorStrategy = vendorCallPermissionsProvider.provide()
        val vendorPermissions = vendorStrategy.permissionsState
        val commonPermissions = getCommonPermissionsUseCase()
        // Vendor entries come first, then common ones; the whole list replaces the previous value
        // rather than merging with it.
        _permissionsFlow.value = vendorPermissions + commonPermissions
    }

    override val vendorPermissionsSnapshot: List<IncomingCallPermissionState>
        get() {
            val vendorStrategy = vendorCallPermissionsProvider.provide()
            return vendorStrategy.permissionsState
        }
}
