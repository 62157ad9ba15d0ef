/*
 * Turns a Linphone call's audio statistics into a live quality rating and into analytics events
 * when the call ends. start binds a call and clears the samples. Each later iterate call reads the
 * audio stream stats, pushes samples into the shared AverageCalculator and recomputes
 * activeCallQuality. complete builds CallParams and CallPerformedParams from those averages, sends
 * them, and then clears the call, the codec, the ICE state and the samples. iterate does nothing
 * until start has supplied a call, and the averages are only available to complete because the
 * samples are cleared after reporting.
 */
package com.soldetix.android.feature.call.manager.linphone.statistics

import android.content.Context
import com.soldetix.andorid.feature.call.manager.entity.CallQuality
import com.soldetix.android.base.common.utils.AndroidUtils
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.analytics.AnalyticsFeatureCalls
import com.soldetix.android.feature.analytics.entity.CallParams
import com.soldetix.android.feature.analytics.entity.CallPerformedParams
import com.soldetix.android.feature.call.manager.linphone.legacy.LegacyLinphoneLogger
import com.soldetix.android.feature.call.manager.linphone.legacy.utils.Log
import com.soldetix.android.sip.MicGain
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.java.KoinJavaComponent
import org.linphone.core.Call
import org.linphone.core.StreamType

class LinphoneStatisticsManager(
    private val context: Context,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature
) {
    /**
     * Holds samples under the PARAM_* keys. It is cleared by start and after complete.
     */
    private val averageCalculator = AverageCalculator()
    /**
     * Stays null while no call is rated, including the first DEAD_TIME_CALL_STATS iterations.
     */
    private val _activeCallQuality = MutableStateFlow<CallQuality?>(null)
    val activeCallQuality: StateFlow<CallQuality?> = _activeCallQuality.asStateFlow()

    /**
     * Counts iterate calls made while a call is bound. updateCallQuality uses it to hold back a
     * rating.
     */
    var iterations = 0
        private set

    private var call: Call? = null
    private var usageCodec: String? = null
    /**
     * Keeps the last non-null ICE state seen in iterate. It is reported in CallPerformedParams.
     */
    private var iceState: String? = null

    /**
     * The literal keys match PARAM_CALL_UPLOAD_BANDWIDTH and PARAM_CALL_DOWNLOAD_BANDWIDTH and
     * average every sample.
     */
    private val avgUpload
        get() = averageCalculator.getAvg("upload_bandwidth")
    private val avgDownload
        get() = averageCalculator.getAvg("download_bandwidth")

    /**
     * Does not touch activeCallQuality, which keeps its current value until the next iterate.
     */
    fun start(call: Call) {
        this.call = call
        averageCalculator.reset()
        iterations = 0
    }

    /**
     * Quality and the counter are cleared before reporting, so observers see null even if
     * reporting throws.
     */
    fun complete() {
        iterations = 0
        _activeCallQuality.value = null
        if (call == null) {
            resetInternalState()
            return
        }
        try {
            Log.d("complete call")
            val analyticsFeature = KoinJavaComponent.get<AnalyticsFeatureCalls>(AnalyticsFeatureCalls::class.java)
            // A per-remote-number key used to throttle the second callPerformed event.
            val prefKey = "track_call_" + call!!.remoteAddress.username?.leaveOnlyDigits()

            analyticsFeature.call(getCallParams(call!!))
            // This first callPerformed event is always sent with duration 0 because durationIsZero
            // is true.
            analyticsFeature.callPerformed(getCallPerformedParams(call!!, context, true, averageCalculator))
            // The event with the real duration is sent only for a positive duration and when
            // isTimeToStart accepts prefKey. The key's start time is updated before sending.
            if (call!!.duration > 0 && legacySettingsFeature.isTimeToStart(prefKey, DELAY_TO_SKIP_REPEATED_TRACKING_EVENTS.toLong())) {
                legacySettingsFeature.updateLastStartTime(prefKey)
                analyticsFeature.callPerformed(getCallPerformedParams(call!!, context, false, averageCalculator))
            }
            LegacyLinphoneLogger.sendKeywordsAfterCall()
        } catch (e: Exception) {
            // Any failure is logged and swallowed. The finally block still resets state, so the
            // next start begins clean.
            Log.e(e)
        } finally {
            resetInternalState()
        }
    }

    fun iterate() {
        call?.let {
            // Counted before the stats check, so an iteration without stats still advances the
            // count.
            iterations++
            LegacyLinphoneLogger.logStats(it.getStats(StreamType.Audio))
            val payloadType = it.currentParams.usedAudioPayloadType
            payloadType?.let { pt -> usageCodec = pt.mimeType }
            // Samples currentQuality only while averageQuality lies in (0.1, 5]. An average of 0
            // early in a call adds nothing.
            if ((it.averageQuality <= 5f) && (it.averageQuality > 0.1)) {
                averageCalculator.pushValue(PARAM_CALL_QUALITY, it.currentQuality.toDouble())
            }

            // Because let is inline, this returns from iterate and skips the bandwidth samples and
            // the rating update.
            val stats = it.getStats(StreamType.Audio) ?: return
            val newIceState = stats.iceState
            if (newIceState != null) {
                iceState = newIceState.toString()
            }
            // All seven series are pushed together, so their lists grow in step.
            averageCalculator.pushValues(
                PARAM_CALL_UPLOAD_BANDWIDTH to (stats.uploadBandwidth).toDouble(),
                PARAM_CALL_DOWNLOAD_BANDWIDTH to (stats.downloadBandwidth).toDouble(),
                PARAM_ROUND_TRIP_DELAY to (stats.roundTripDelay).toDouble(),
                PARAM_SENDER_LOSS_RATE to (stats.senderLossRate).toDouble(),
                PARAM_JITTER_BUFFER_SIZE to (stats.jitterBufferSizeMs).toDouble(),
                PARAM_JITTER_SENDER_INTERARRIVAL to (stats.senderInterarrivalJitter).toDouble(),
                PARAM_JITTER_RECEIVER_INTERARRIVAL to (stats.receiverInterarrivalJitter).toDouble()
            )

            updateCallQuality()
        }
    }

    fun getAvgQuality(size: Int) = averageCalculator.getAvg(PARAM_CALL_QUALITY, size)
    fun averageQuality() = averageCalculator.getAvg(PARAM_CALL_QUALITY)
    /**
     * Rounds to the nearest integer, so a mean of 4.6 becomes 5.
     */
    fun getAvgUpload(size: Int) = averageCalculator.getAvg(PARAM_CALL_UPLOAD_BANDWIDTH, size).roundToInt()

    fun getUpload() = avgUpload
    fun getDownload() = avgDownload

    /**
     * Leaves iterations and activeCallQuality alone. complete clears those itself.
     */
    private fun resetInternalState() {
        averageCalculator.reset()
        call = null
        usageCodec = null
        iceState = null
    }

    /**
     * An unknown destination country falls back to UNKNOWN. The call type requires a non-null
     * remote username.
     */
    private fun getCallParams(call: Call): CallParams {
        val destinationPhoneE164 = call.remoteAddress.username?.leaveOnlyDigits()
        val destinationCountry = legacyPhoneUtilsFeature.findCountryBySource(destinationPhoneE164) ?: UNKNOWN
        val selfCountry = legacySettingsFeature.homeCountry

        return CallParams(
            destinationCountry = destinationCountry,
            downloadBandwidth = getDownload(),
            duration = call.duration,
            homeCountry = selfCountry,
            quality = averageQuality(),
            type = if (call.remoteAddress.username!!.startsWith("l")) "a2a" else "pstn",
            uploadBandwidth = getUpload(),
            direction = if (call.dir == Call.Dir.Incoming) {
                CallPerformedParams.Direction.INCOMING
            } else {
                CallPerformedParams.Direction.OUTCOMING
            }
        )
    }

    /**
     * With durationIsZero true the duration is 0, so connectTime and disconnectTime are equal.
     */
    private fun getCallPerformedParams(call: Call, context: Context, durationIsZero: Boolean, averageCalculator: AverageCalculator): CallPerformedParams {
        val destinationPhoneE164 = call.remoteAddress.username?.leaveOnlyDigits()
        val destinationCountry = legacyPhoneUtilsFeature.findCountryBySource(destinationPhoneE164)
        val selfCountry = legacySettingsFeature.homeCountry
        val avgUpload = averageCalculator.getAvg(PARAM_CALL_UPLOAD_BANDWIDTH)
        val avgDownload = averageCalculator.getAvg(PARAM_CALL_DOWNLOAD_BANDWIDTH)
        val duration = if (durationIsZero) 0 else call.duration
        val avgQuality = averageCalculator.getAvg(PARAM_CALL_QUALITY)
        val type = if (call.remoteAddress.username!!.startsWith("l")) "a2a" else "pstn"

        val selfPhoneE164 = legacySettingsFeature.phoneE164
        // A remote username starting with "l" is kept as is. Any other number gets a plus sign.
        val destinationPhone = if (type == "a2a") call.remoteAddress.username else "+$destinationPhoneE164"
        val callId = call.callLog.callId
        // The string template turns a null carrier name into the text "null" before lowercasing.
        val mobileOperator = "${AndroidUtils.getCarrierName(context)}".lowercase(Locale.getDefault())
        // True when the E.164 number differs from the SIP display number.
        val differentSipNumber = legacySettingsFeature.phoneE164 != legacySettingsFeature.sipDisplayNumber
        val micGain = MicGain.getValue(context).toString()
        val netType = AndroidUtils.getNetworkType(context).lowercase(Locale.getDefault())
        // PROXY_ADDRESS wins whenever it is non-null.
        val sipProxy = legacySettingsFeature.PROXY_ADDRESS ?: legacySettingsFeature.sipProxy

        val formator = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        formator.timeZone = TimeZone.getTimeZone("UTC")
        val currDate = Date(System.currentTimeMillis())
        val currDateStr = formator.format(currDate)
        // The start is derived backwards from now. A 90-second call ending at 12:00:00 UTC gives
        // 11:58:30.
        val startDate = Date(currDate.time - duration.toLong() * 1000L)
        val startDateStr = formator.format(startDate)
        // For incoming calls the remote party is the A number. For outgoing calls the own number
        // is.
        val fromNumber = if (call.dir == Call.Dir.Incoming) destinationPhone else selfPhoneE164
        val toNumber = if (call.dir == Call.Dir.Incoming) selfPhoneE164 else destinationPhone
        val direction = if (call.dir == Call.Dir.Incoming) {
            CallPerformedParams.Direction.INCOMING
        } else {
            CallPerformedParams.Direction.OUTCOMING
        }

        return CallPerformedParams(
            callId = callId ?: UNKNOWN,
            destinationCountry = destinationCountry ?: UNKNOWN,
            isAlias = differentSipNumber,
            downloadBandwidth = avgDownload,
            duration = duration.toLong(),
            homeCountry = selfCountry,
            aNumber = fromNumber,
            bNumber = toNumber,
            output = UNKNOWN,
            iceState = iceState,
            micGain = micGain,
            carrier = mobileOperator,
            network = netType,
            quality = avgQuality,
            proxyAddress = sipProxy,
            connectTime = startDateStr,
            disconnectTime = currDateStr,
            type = type,
            uploadBandwidth = avgUpload,
            direction = direction
        )
    }

    /**
     * Checks run in order, so POOR wins over AVERAGE. With no quality samples the averages are
     * 0.0, giving POOR. For example, a mean of 3.2 over the last 7 quality samples, an upload mean
     * of 12 and a mean of 3.8 over the last 5 gives AVERAGE.
     */
    private fun updateCallQuality() {
        _activeCallQuality.value = when {
            iterations <= DEAD_TIME_CALL_STATS -> null
            getAvgQuality(7) < POOR_QUALITY_THRESHOLD || getAvgUpload(5) < 5 -> CallQuality.POOR
            getAvgQuality(5) < GOOD_QUALITY_THRESHOLD -> CallQuality.AVERAGE
            else -> CallQuality.HIGH
        }
    }
}

// Number of first iterations for which no call quality is reported
private const val DEAD_TIME_CALL_STATS = 10
/**
 * Passed to isTimeToStart as a Long for each remote-number key.
 */
private const val DELAY_TO_SKIP_REPEATED_TRACKING_EVENTS = 10000
/**
 * Compared with the mean of the last 7 quality samples.
 */
private const val POOR_QUALITY_THRESHOLD = 3.0
/**
 * Compared with the mean of the last 5 quality samples.
 */
private const val GOOD_QUALITY_THRESHOLD = 4.0
private const val UNKNOWN = "Unknown"
/**
 * Series keys in AverageCalculator. Only quality, upload and download are read back in this class.
 */
private const val PARAM_CALL_QUALITY = "quality"
private const val PARAM_CALL_UPLOAD_BANDWIDTH = "upload_bandwidth"
private const val PARAM_CALL_DOWNLOAD_BANDWIDTH = "download_bandwidth"
private const val PARAM_ROUND_TRIP_DELAY = "round_trip_delay"
private const val PARAM_SENDER_LOSS_RATE = "sender_loss_rate"
private const val PARAM_JITTER_BUFFER_SIZE = "jitter_buffer_size"
private const val PARAM_JITTER_SENDER_INTERARRIVAL = "jitter_sender_interarrival"
private const val PARAM_JITTER_RECEIVER_INTERARRIVAL = "jitter_receiver_interarrival"
