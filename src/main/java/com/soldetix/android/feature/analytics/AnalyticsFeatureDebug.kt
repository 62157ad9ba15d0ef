/*
 * Declares debug analytics events: an incoming-call outcome by case type, and fgs start success or
 * error, each tagged with variant, group and notification style.
 */
package com.soldetix.android.feature.analytics

interface AnalyticsFeatureDebug {
    fun debugIncomingCall(callId: String?, outcome: String, caseType: String)

    fun fgsStartOk(variant: String, abGroup: String, notificationStyle: String)
    fun fgsStartError(variant: String, abGroup: String, notificationStyle: String)
}
