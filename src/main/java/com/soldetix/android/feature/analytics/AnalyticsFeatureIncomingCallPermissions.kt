/*
 * Contract for reporting incoming-call permission analytics, with the permission states and the
 * screen or flow that triggered the report.
 */
package com.soldetix.android.feature.analytics

interface AnalyticsFeatureIncomingCallPermissions {

    fun lockScreenPermissionShown(permissionType: Map<String, Boolean>, triggerSource: String)

    fun permissionStatusReported(permissionType: Map<String, Boolean>, triggerSource: String)
}
