/*
 * Turns call-related app events into named analytics events and hands each one to
 * HandleStandardEventUseCase, together with the set of tracker classes it is routed to. Each
 * public method builds a parameter map from its arguments using the keys in the companion object,
 * so those strings are exactly what trackers receive. Routing differs per event. The summary call
 * event goes to CleverTap, Facebook, Firebase and Intercom, while the detailed and diagnostic
 * events mostly go only to InternalTracker. The class keeps no state of its own between calls, so
 * its methods can be called in any order.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.entity.CallParams
import com.soldetix.android.feature.analytics.entity.CallPerformedParams
import com.soldetix.android.feature.analytics.entity.CallRateParams
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.facebook.FacebookTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.intercom.IntercomTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature

class AnalyticsFeatureCallsImpl(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
    private val legacySettingsFeature: LegacySettingsFeature,
) : AnalyticsFeatureCalls {

    /**
     * Sends the summary "call" event to four trackers. The fields of CallParams are passed through
     * as they are, without the "Unknown" substitution that callPerformed applies to bandwidth and
     * quality.
     */
    override fun call(params: CallParams) {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FacebookTracker::class,
                FirebaseTracker::class,
                IntercomTracker::class,
            ),
            eventName = CALL,
            params = mapOf(
                PARAM_DESTINATION_COUNTRY to params.destinationCountry,
                PARAM_DOWNLOAD_BANDWIDTH to params.downloadBandwidth,
                PARAM_DURATION to params.duration,
                PARAM_HOME_COUNTRY to params.homeCountry,
                PARAM_QUALITY to params.quality,
                PARAM_TYPE to params.type,
                PARAM_UPLOAD_BANDWIDTH to params.uploadBandwidth,
                PARAM_DIRECTION to when (params.direction) {
                    // The when is used as an expression over the enum, so it must cover every
                    // Direction. Adding a constant breaks compilation here and in callPerformed
                    // until that constant gets a label. INCOMING is reported as "in" and OUTCOMING
                    // as "out".
                    CallPerformedParams.Direction.INCOMING -> "in"
                    CallPerformedParams.Direction.OUTCOMING -> "out"
                }
            )
        )
    }

    /**
     * Builds the detailed per-call record for InternalTracker only. A missing bandwidth or quality
     * becomes the string "Unknown", and calls_v2 is always true. For example, a call with quality
     * null and micGain null is reported with quality="Unknown" and no mic_gain key at all.
     */
    override fun callPerformed(params: CallPerformedParams) {
        // Declared as a mutable map of nullable values so the apply block below can add optional
        // entries of any type after the map is created.
        val eventParams: MutableMap<String, Any?> = mutableMapOf<String, Any?>(
            PARAM_A_NUMBER to params.aNumber,
            PARAM_B_NUMBER to params.bNumber,
            PARAM_CALL_ID to params.callId,
            PARAM_CALLS_V2 to true,
            PARAM_CARRIER to params.carrier,
            PARAM_CONNECT_TIME to params.connectTime,
            PARAM_DESTINATION_COUNTRY to params.destinationCountry,
            PARAM_DISCONNECT_TIME to params.disconnectTime,
            PARAM_DOWNLOAD_BANDWIDTH to (params.downloadBandwidth ?: UNKNOWN),
            PARAM_DURATION to params.duration,
            PARAM_HOME_COUNTRY to params.homeCountry,
            PARAM_IS_ALIAS to params.isAlias,
            PARAM_NETWORK to params.network,
            PARAM_PROXY_ADDRESS to params.proxyAddress,
            PARAM_QUALITY to (params.quality ?: UNKNOWN),
            PARAM_TYPE to params.type,
            PARAM_UPLOAD_BANDWIDTH to (params.uploadBandwidth ?: UNKNOWN),
            PARAM_DIRECTION to when (params.direction) {
                CallPerformedParams.Direction.INCOMING -> "in"
                CallPerformedParams.Direction.OUTCOMING -> "out"
            }
        ).apply {
            // iceState, micGain and output are added only when non-null, so a consumer sees a
            // missing key rather than a null value. The entries listed above are always present.
            params.iceState?.let {
                this[PARAM_ICE_STATE] = it
            }
            params.micGain?.let {
                this[PARAM_MIC_GAIN] = it
            }
            params.output?.let {
                this[PARAM_OUTPUT] = it
            }
        }

        // The map is handed over only after all optional keys have been set.
        handleStandardEventUseCase(
            destinations = setOf(
                InternalTracker::class,
            ),
            eventName = CALL_PERFORMED,
            params = eventParams
        )
    }

    /**
     * Typed rating event, sent to CleverTap, Firebase and InternalTracker with a fixed set of
     * keys. reasons and reasons_str are sent as two separate entries, each unchanged.
     */
    override fun callRate(params: CallRateParams) {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = CALL_RATE,
            params = mapOf(
                PARAM_CALL_ID to params.callId,
                PARAM_DESTINATION_COUNTRY to params.destinationCountry,
                PARAM_DOWNLOAD_BANDWIDTH to params.downloadBandwidth,
                PARAM_DURATION to params.duration,
                PARAM_HOME_COUNTRY to params.homeCountry,
                PARAM_QUALITY to params.quality,
                PARAM_RATE to params.rate,
                PARAM_REASONS to params.reasons,
                PARAM_REASONS_STR to params.reasonsStr,
                PARAM_UPLOAD_BANDWIDTH to params.uploadBandwidth,
            )
        )
    }

    @Deprecated(
        message = "Use typed callRate()",
        replaceWith = ReplaceWith("callRate(CallRateParams())")
    )
    /**
     * Untyped overload that forwards the caller's map as it is, under the same event name and to
     * the same three trackers. Key names and values are entirely up to the caller and are not
     * checked against the PARAM_ constants.
     */
    override fun callRate(params: Map<String, Any?>) {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = CALL_RATE,
            params = params
        )
    }

    /**
     * Reports a test call with only two entries. For example, callTest(30, 4.5) sends
     * {duration=30, quality=4.5}.
     */
    override fun callTest(duration: Long, quality: Double) {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = CALL_TEST,
            params = mapOf(
                PARAM_DURATION to duration,
                PARAM_QUALITY to quality
            )
        )
    }

    /**
     * Carries no call_id, unlike callFailed. A null code or reason is sent as a null value rather
     * than being dropped from the map.
     */
    override fun callStartFailed(code: String?, reason: String?) {
        handleStandardEventUseCase(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = CALL_START_FAILED,
            params = mapOf(
                PARAM_CODE to code,
                PARAM_REASON to reason
            )
        )
    }

    /**
     * Same shape as callStartFailed with a required call id added, and routed to the same two
     * trackers.
     */
    override fun callFailed(callId: String, code: String?, reason: String?) {
        handleStandardEventUseCase(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = CALL_FAILED,
            params = mapOf(
                PARAM_CALL_ID to callId,
                PARAM_CODE to code,
                PARAM_REASON to reason
            )
        )
    }

    /**
     * The SIP setup events go only to InternalTracker. A null account is kept in the map as a null
     * value.
     */
    override fun callSipConfigured(account: String?) {
        handleStandardEventUseCase(
            destinations = setOf(
                InternalTracker::class,
            ),
            eventName = CALL_SIP_CONFIGURED,
            params = mapOf(
                PARAM_ACCOUNT to account
            )
        )
    }

    override fun callSipConfigFailed(account: String?, code: String?, reason: String?) {
        handleStandardEventUseCase(
            destinations = setOf(
                InternalTracker::class,
            ),
            eventName = CALL_SIP_CONFIG_FAILED,
            params = mapOf(
                PARAM_ACCOUNT to account,
                PARAM_CODE to code,
                PARAM_REASON to reason
            )
        )
    }

    /**
     * Only the call id is sent, so the event name alone says what happened.
     */
    override fun callHoldIn5Sec(callId: String) {
        handleStandardEventUseCase(
            destinations = setOf(
                InternalTracker::class,
            ),
            eventName = CALL_HOLD_IN_5SEC,
            params = mapOf(
                PARAM_CALL_ID to callId
            )
        )
    }

    override fun callOnHoldEnded(callId: String) {
        handleStandardEventUseCase(
            destinations = setOf(
                InternalTracker::class,
            ),
            eventName = CALL_ONHOLD_ENDED,
            params = mapOf(
                PARAM_CALL_ID to callId
            )
        )
    }

    /**
     * The number is sent as given, null included.
     */
    override fun callWrongNumberAlert(number: String?) {
        handleStandardEventUseCase(
            destinations = setOf(
                InternalTracker::class,
            ),
            eventName = CALL_WRONG_NUMBER_ALERT,
            params = mapOf(
                PARAM_NUMBER to number
            )
        )
    }

    /**
     * Sends both the initial and the converted number so the two forms can be compared. source may
     * be null.
     */
    override fun callNumberConverted(
        initialNumber: String,
        convertedNumber: String,
        source: String?
    ) {
        handleStandardEventUseCase(
            destinations = setOf(
                InternalTracker::class,
            ),
            eventName = CALL_NUMBER_CONVERTED,
            params = mapOf(
                PARAM_INITIAL_NUMBER to initialNumber,
                PARAM_CONVERTED_NUMBER to convertedNumber,
                PARAM_SOURCE to source
            )
        )
    }

    /**
     * The pasted dialpad text is forwarded unchanged under the data key.
     */
    override fun dialpadPasted(data: String?) {
        handleStandardEventUseCase(
            destinations = setOf(
                InternalTracker::class,
            ),
            eventName = DIALPAD_PASTED,
            params = mapOf(
                PARAM_DATA to data
            )
        )
    }

    /**
     * The call-screen UI events below carry no parameters and share one helper that routes them to
     * InternalTracker only.
     */
    override fun callDtmfKeypadOpened() = sendInternalCallScreenEvent(CALL_DTMF_KEYPAD_OPENED)

    override fun callDtmfKeypadClosed() = sendInternalCallScreenEvent(CALL_DTMF_KEYPAD_CLOSED)

    override fun callMicMute() = sendInternalCallScreenEvent(CALL_MIC_MUTE)
    override fun callMicUnmute() = sendInternalCallScreenEvent(CALL_MIC_UNMUTE)

    override fun callHoldOn() = sendInternalCallScreenEvent(CALL_HOLD_ON)
    override fun callHoldOff() = sendInternalCallScreenEvent(CALL_HOLD_OFF)

    override fun callRateDialogVisited() = sendInternalCallScreenEvent(CALL_RATE_DIALOG_VISITED)

    /**
     * Passes params as null rather than as an empty map, since these events are identified by name
     * alone.
     */
    private fun sendInternalCallScreenEvent(event: String) {
        handleStandardEventUseCase(
            destinations = setOf(
                InternalTracker::class,
            ),
            eventName = event,
            params = null
        )
    }

    /**
     * Event names and parameter keys exactly as trackers receive them. Changing a value renames
     * that event or key on every tracker it is sent to.
     */
    private companion object {
        const val CALL = "call"
        const val CALL_PERFORMED = "call_performed"
        const val CALL_RATE = "call_rate"
        const val CALL_TEST = "call_test"
        const val CALL_START_FAILED = "call_start_failed"
        const val CALL_FAILED = "call_failed"
        const val CALL_SIP_CONFIGURED = "call_sip_configured"
        const val CALL_SIP_CONFIG_FAILED = "call_sip_config_failed"

        const val CALL_HOLD_IN_5SEC = "call_hold_in5sec"
        const val CALL_ONHOLD_ENDED = "call_onhold_ended"
        const val CALL_WRONG_NUMBER_ALERT = "call_wrong_number_alert"
        const val CALL_NUMBER_CONVERTED = "call_number_converted"

        const val DIALPAD_PASTED = "dialpad_pasted"

        const val CALL_DTMF_KEYPAD_OPENED = "call_dtmf_keypad_opened"
        const val CALL_DTMF_KEYPAD_CLOSED = "call_dtmf_keypad_closed"

        const val CALL_MIC_MUTE = "call_mic_mute"
        const val CALL_MIC_UNMUTE = "call_mic_unmute"

        const val CALL_HOLD_ON = "call_hold_on"
        const val CALL_HOLD_OFF = "call_hold_off"
        const val CALL_RATE_DIALOG_VISITED = "call_rate_dialog_visited"

        const val PARAM_A_NUMBER = "a_number"
        const val PARAM_ACCOUNT = "account"
        const val PARAM_B_NUMBER = "b_number"
        const val PARAM_CALL_ID = "call_id"
        const val PARAM_CALLS_V2 = "calls_v2"
        const val PARAM_CARRIER = "carrier"
        const val PARAM_CODE = "code"
        const val PARAM_CONNECT_TIME = "connect_time"
        const val PARAM_CONVERTED_NUMBER = "converted_number"
        const val PARAM_DATA = "data"
        const val PARAM_DESTINATION_COUNTRY = "destination_country"
        const val PARAM_DIRECTION = "direction"
        const val PARAM_DISCONNECT_TIME = "disconnect_time"
        const val PARAM_DOWNLOAD_BANDWIDTH = "download_bandwidth"
        const val PARAM_DURATION = "duration"
        const val PARAM_HOME_COUNTRY = "home_country"
        const val PARAM_INITIAL_NUMBER = "initial_number"
        const val PARAM_IS_ALIAS = "is_alias"
        const val PARAM_NETWORK = "network"
        const val PARAM_PROXY_ADDRESS = "proxy_address"
        const val PARAM_QUALITY = "quality"
        const val PARAM_RATE = "rate"
        const val PARAM_REASON = "reason"
        const val PARAM_REASONS = "reasons"
        const val PARAM_REASONS_STR = "reasons_str"
        const val PARAM_SOURCE = "source"
        const val PARAM_TYPE = "type"
        const val PARAM_UPLOAD_BANDWIDTH = "upload_bandwidth"
        const val PARAM_NUMBER = "number"

        /**
         * These three keys are written only when the matching CallPerformedParams field is
         * non-null.
         */
        const val PARAM_MIC_GAIN = "mic_gain"
        const val PARAM_OUTPUT = "output"
        const val PARAM_ICE_STATE = "ice_state"

        /**
         * Placeholder that callPerformed puts in place of a null bandwidth or quality.
         */
        const val UNKNOWN = "Unknown"
    }
}
