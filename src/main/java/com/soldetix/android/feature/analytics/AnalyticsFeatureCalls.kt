/*
 * Declares the call-related analytics events, from dialing and SIP setup through hold, mute,
 * rating and failures; several take nullable codes and reasons, so a failure can be reported even
 * when its details are missing.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.entity.CallParams
import com.soldetix.android.feature.analytics.entity.CallPerformedParams
import com.soldetix.android.feature.analytics.entity.CallRateParams

interface AnalyticsFeatureCalls {
    fun call(params: CallParams)
    fun callDtmfKeypadClosed()
    fun callDtmfKeypadOpened()
    fun callFailed(callId: String, code: String?, reason: String?)
    fun callHoldIn5Sec(callId: String)
    fun callHoldOff()
    fun callHoldOn()
    fun callMicMute()
    fun callMicUnmute()
    /**
     * Reports both the original and the converted number; source may be null.
     */
    fun callNumberConverted(initialNumber: String, convertedNumber: String, source: String?)
    fun callOnHoldEnded(callId: String)
    fun callPerformed(params: CallPerformedParams)

    fun callRate(params: CallRateParams)

    /** The rate-call dialog was shown after a call. */
    fun callRateDialogVisited()
    /**
     * Kept for callers that build a map; the deprecation points them to the typed overload that
     * takes CallRateParams.
     */
    @Deprecated("Use typed callRate()", ReplaceWith("callRate(CallRateParams())"))
    fun callRate(params: Map<String, Any?>)

    fun callSipConfigFailed(account: String?, code: String?, reason: String?)
    fun callSipConfigured(account: String?)
    fun callStartFailed(code: String?, reason: String?)
    fun callTest(duration: Long, quality: Double)
    fun callWrongNumberAlert(number: String?)
    fun dialpadPasted(data: String?)
}
