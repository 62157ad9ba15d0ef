/*
 * Reports call failures, hold events and SIP setup results to analytics. processCallEnd reads an
 * ended session's SIP code and reports a failure only when that code is outside the normal set.
 * The hold-tracking methods drop blank or placeholder call ids. The SIP configuration reports run
 * in coroutines on a scope owned by this class, after the account has been resolved.
 */
package com.soldetix.android.feature.call.manager.analytics

import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.feature.analytics.AnalyticsFeatureCalls
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class CallAnalyticsManager(
    private val analyticsFeatureCalls: AnalyticsFeatureCalls,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val userFeature: UserFeature,
) {

    /**
     * SupervisorJob keeps one failed report from cancelling the scope, so later launches still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob())

    fun processCallEnd(session: Session) {
        Timber.tag("call_end").d("CallAnalyticsManager. processCallEnd. session: $session")

        ((session.state as? SessionState.Ended)?.sipCode)?.let { sipCode ->
            if (!NORMAL_CALL_END_CODES.contains(sipCode)) {
                // A reason is only needed here, after the code check has passed. For example, an
                // Ended state with sipCode 486 and a null sipReason reports code "486" with reason
                // "Unknown". Code 200, a null sipCode or a state other than Ended reports nothing.
                val sipReason = (session.state as? SessionState.Ended)?.sipReason ?: UNKNOWN

                analyticsFeatureCalls.callFailed(
                    callId = session.id,
                    code = sipCode.toString(),
                    reason = sipReason
                )

                Timber.tag("call_end")
                    .d(
                        "CallAnalyticsManager. callFailed from linphone. " +
                                "callId: ${session.id}, code: $sipCode, reason: $sipReason"
                    )
            }
        }
    }


    fun trackCallHoldInFirst5Seconds(callId: String) {
        if (!holdDebugCallIdIsValid(callId)) {
            return
        }
        analyticsFeatureCalls.callHoldIn5Sec(callId)
    }

    fun trackCallEndedWhileOnHold(callId: String) {
        if (!holdDebugCallIdIsValid(callId)) {
            return
        }
        analyticsFeatureCalls.callOnHoldEnded(callId)
    }

    /**
     * Returns false for empty or whitespace-only ids and for the "initial" placeholder.
     */
    private fun holdDebugCallIdIsValid(callId: String): Boolean {
        return !(callId.isBlank() || callId == INITIAL_CALL_ID)
    }

    /**
     * Returns the Job so callers can await or cancel the report, since the account lookup may
     * suspend.
     */
    fun sipConfiguredSuccessfully(): Job = scope.launch {
        val account = getAccount()
        analyticsFeatureCalls.callSipConfigured(account = account)
    }

    fun sipConfiguredFailed(error: ConfigurationError): Job = scope.launch {
        val account = getAccount()
        analyticsFeatureCalls.callSipConfigFailed(
            account = account,
            code = error.code.toString(),
            reason = error.reason
        )
    }

    /**
     * Uses the SIP display number when present, and otherwise suspends until the user flow emits,
     * then takes its activePhone.
     */
    private suspend fun getAccount() = legacySettingsFeature.SIP?.displayNumber
        ?: userFeature.user.first().activePhone

    companion object {
        private const val INITIAL_CALL_ID = "initial"
        private const val UNKNOWN = "Unknown"

        // SIP codes that are not reported as a failed call
        private val NORMAL_CALL_END_CODES: Set<Int?> = setOf(
            0,
            16,
            200
        )
    }
}
