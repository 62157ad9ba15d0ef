/*
 * Runs a call as a foreground service. The action of each start intent picks the first
 * notification, which is posted through startForegroundWithInstrumentation. A coroutine then
 * follows callManagerFeature.session and re-posts the same notification id as the call moves from
 * connecting to active, and stops the service when the call ends. An incoming push can hold the
 * service in the foreground for up to 40 seconds while it waits for the call; the
 * waitingForIncomingFromPush flag and its timeout job are shared across the handlers and keep end
 * states from stopping the service during that wait. Experiment groups from legacySettingsFeature
 * choose the small icon, service type and notification style, and every foreground attempt records
 * Crashlytics keys and analytics; a failure is mapped to a ServiceFailureReason for
 * callManagerFeature before the service stops.
 */
package com.soldetix.android.feature.call.manager.service

import android.Manifest
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.ServiceFailureReason
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.feature.analytics.AnalyticsFeatureDebug
import com.soldetix.android.feature.call.manager.impl.R
import com.soldetix.android.feature.call.manager.service.notification.NotificationManager
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.legacy.api.entity.CallFgsExperimentGroup
import com.soldetix.android.feature.legacy.api.entity.CallNotificationStyleExperimentGroup
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class CallService : Service() {
/**
 * startId of the most recent onStartCommand. Later stop paths pass it to stopSelf so that every
 * start delivered so far is covered.
 */
private var latestStartId: Int = 0

/**
 * Zero means "not stamped yet". The first connecting or in-progress emission stores the wall-clock
 * time, and later re-posts reuse it so the notification timer keeps counting. Only
 * handleCallEndState sets these back to zero.
 */
private var dialingStartTime: Long = 0L
private var callStartTime: Long = 0L

/**
 * True from the moment a push keep-alive starts until a real call intent or call state clears it,
 * or the timeout fires. While it is true, handleCallEndState does not stop the service.
 */
private var waitingForIncomingFromPush = false
private var incomingPushTimeoutJob: Job? = null

/**
 * Holds the single session collector. startCallTracking cancels the old one before it launches a
 * new one, so two collectors never post at the same time.
 */
private var callStateJob: Job? = null

/**
 * Runs on the Main dispatcher, so the collector, the timeout and the lifecycle callbacks all touch
 * the fields above on the main thread. onDestroy cancels this scope.
 */
private val serviceScope = CoroutineScope(Dispatchers.Main + Job())

private val callManagerFeature: CallManagerFeature by inject()

private val notificationManager: NotificationManager by inject()

private val legacySettingsFeature: LegacySettingsFeature by inject()

private val analyticsFeatureDebug: AnalyticsFeatureDebug by inject()

private val featureContacts: FeatureContacts by inject()

override fun onBind(intent: Intent?): IBinder? = null

/**
 * Channels are created here, before onStartCommand runs, so every notification posted later has
 * its channel.
 */
override fun onCreate() {
super.onCreate()
resetFgsCrashKeys()

notificationManager.deleteLegacyNotificationChannel()
notificationManager.createNotificationChannels()

callManagerFeature.restoreActiveCallStateIfExists()
}

/**
 * The keep-alive is cleared before the scope is cancelled, so the pending timeout job is cancelled
 * as well.
 */
override fun onDestroy() {
clearIncomingPushKeepAlive()
serviceScope.cancel()
resetFgsCrashKeys()
super.onDestroy()
}

/**
 * Every branch returns START_NOT_STICKY, so the system does not restart the service with a null
 * intent after killing it. Crash keys are reset on each start so that values from an earlier
 * attempt do not carry over.
 */
override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
resetFgsCrashKeys()
latestStartId = startId
Timber.tag(LOG_TAG).d("onStartCommand. action: ${intent?.action}")
when (intent?.action) {
// A push announced a call. The service goes foreground now and waits up to the timeout for the
// call to arrive.
ACTION_KEEP_ALIVE_FOR_INCOMING_PUSH -> {
startIncomingPushKeepAlive()

        return START_NOT_STICKY
    }

    // The call has arrived, so any push wait ends before the incoming notification is posted from
    // the intent extras.
    ACTION_START_CALL_SERVICE_FOR_INCOMING_CALL -> {
        clearIncomingPushKeepAlive()
        processIncomingCallAndStartForeground(intent)
        startCallTracking()
        return START_NOT_STICKY
    }

    // A preparing notification is posted at once. The tracker later replaces it under the same id
    // when the session reaches a phase.
    ACTION_START_CALL_SERVICE -> {
        clearIncomingPushKeepAlive()

        val notification = notificationManager.getPreparingNotification(this, resolveSmallIconResId())
        val serviceType = resolveBaseForegroundServiceType()
        startForegroundWithInstrumentation(
            notificationId = CALL_NOTIFICATION_ID,
            notification = notification,
            foregroundServiceType = serviceType,
            variant = NOTIFICATION_VARIANT_PREPARING,
            action = intent?.action,
        )
        startCallTracking()

        return START_NOT_STICKY
    }

    // stopSelf() without an id stops the service even if newer starts are still pending, so an
    // end-call request always tears it down.
    ACTION_END_CALL -> {
        clearIncomingPushKeepAlive()
        analyticsFeatureDebug.debugIncomingCall(
            callId = null,
            outcome = "action_received",
            caseType = "end_call_action",
        )
        callManagerFeature.terminateAllCalls()
        NotificationManagerCompat.from(this).cancel(CALL_NOTIFICATION_ID)
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        stopSelf()
        return START_NOT_STICKY
    }
}

    // A null or unknown action still calls startForeground, with the fallback notification.
    // stopSelf(startId) then stops the service only if no newer start has arrived in the meantime.
    Timber.tag(LOG_TAG)
        .w("onStartCommand with unexpected action: ${intent?.action}. Posting fallback notification.")
    val fallbackNotification = notificationManager.getPreparingNotification(this, resolveSmallIconResId())
    val serviceType = resolveBaseForegroundServiceType()
    startForegroundWithInstrumentation(
        notificationId = CALL_NOTIFICATION_ID,
        notification = fallbackNotification,
        foregroundServiceType = serviceType,
        variant = NOTIFICATION_VARIANT_FALLBACK,
        action = intent?.action,
    )
    stopSelf(startId)
    return START_NOT_STICKY
}

/**
 * distinctUntilChanged compares phase keys, so a new notification is posted only when the phase
 * changes. For example, Active followed by OnHold gives "active" twice, and the second emission is
 * dropped. Collection is sequential, so each contact lookup finishes before the next phase is
 * handled.
 */
private fun startCallTracking() {
callStateJob?.cancel()
callStateJob = serviceScope.launch {
callManagerFeature.session
.distinctUntilChanged { old, new ->
old.foregroundPhaseKey() == new.foregroundPhaseKey()
}
.collect { session ->
val number = session.remote.msisdn
val isA2aCall = session.remote.isA2aCall

                // Incoming posts nothing here, because that notification comes from
                // processIncomingCallAndStartForeground. Idle does not clear the push wait, so an
                // Idle emission during a keep-alive is ignored by handleCallEndState. Ended clears
                // the flag first, so the service actually stops.
                when (session.state) {
                    SessionState.Dialing,
                    SessionState.Ringing,
                    -> {
                        clearIncomingPushKeepAlive()
                        handleConnectingState(number, isA2aCall)
                    }

                    is SessionState.Active,
                    is SessionState.OnHold,
                    -> {
                        clearIncomingPushKeepAlive()
                        handleInProgressState(number, isA2aCall)
                    }

                    is SessionState.Idle -> handleCallEndState()

                    is SessionState.Ended -> {
                        clearIncomingPushKeepAlive()
                        handleCallEndState()
                    }

                    SessionState.Incoming -> Unit
                }
            }
    }
}

/**
 * Maps states to coarse phases. The when is exhaustive, so adding a SessionState subtype fails to
 * compile until it is mapped. Dialing then Ringing both give "connecting", so the dialing
 * notification is posted once and its timer is not restarted.
 */
private fun Session.foregroundPhaseKey(): String {
return when (state) {
SessionState.Dialing, SessionState.Ringing -> "connecting"
SessionState.Incoming -> "incoming"
is SessionState.Active, is SessionState.OnHold -> "active"
is SessionState.Idle -> "idle"
is SessionState.Ended -> "ended"
}
}

/**
 * The contact lookup suspends before the post. Posting under CALL_NOTIFICATION_ID replaces
 * whatever notification the service is currently showing.
 */
private suspend fun handleConnectingState(number: String, isA2aCall: Boolean) {
if (dialingStartTime == 0L) {
dialingStartTime = System.currentTimeMillis()
}

    Timber.tag(LOG_TAG).d("phase -> Connecting. number: $number")

    val displayName = resolveDisplayName(number)
    startForegroundWithInstrumentation(
        notificationId = CALL_NOTIFICATION_ID,
        notification = notificationManager.getDialingNotification(
            serviceContext = this,
            phoneNumber = number,
            displayName = displayName,
            isA2aCall = isA2aCall,
            dialingStartTime = dialingStartTime,
            smallIconResId = resolveSmallIconResId(),
            useCallStyle = resolveUseCallStyleNotification(),
        ),
        foregroundServiceType = resolveBaseForegroundServiceType(),
        variant = NOTIFICATION_VARIANT_DIALING,
    )
}

/**
 * Unlike the connecting phase, the service type here may carry the microphone bit, as chosen by
 * resolveInProgressServiceType.
 */
private suspend fun handleInProgressState(number: String, isA2aCall: Boolean) {
if (callStartTime == 0L) {
callStartTime = System.currentTimeMillis()
}

    Timber.tag(LOG_TAG).d("phase -> InProgress. number: $number")

    val displayName = resolveDisplayName(number)
    startForegroundWithInstrumentation(
        notificationId = CALL_NOTIFICATION_ID,
        notification = notificationManager.getOngoingCallNotification(
            serviceContext = this,
            phoneNumber = number,
            displayName = displayName,
            isA2aCall = isA2aCall,
            callStartTime = callStartTime,
            smallIconResId = resolveSmallIconResId(),
            useCallStyle = resolveUseCallStyleNotification(),
        ),
        foregroundServiceType = resolveInProgressServiceType(),
        variant = NOTIFICATION_VARIANT_ONGOING,
    )
}

/**
 * Falls back to the raw number when the lookup throws, finds nothing, or returns a blank name; a
 * name of "  " therefore shows the number. CancellationException is rethrown so that runCatching
 * does not swallow cancellation of callStateJob.
 */
private suspend fun resolveDisplayName(number: String): String {
return runCatching {
featureContacts.findContactByNumber(number)?.name?.takeIf { it.isNotBlank() }
}.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: number
}

/**
 * Returns early while a push wait is active, so a session that is still Idle does not end the
 * wait. Otherwise both timestamps are reset, so the next call's notification starts its timer from
 * zero.
 */
private fun handleCallEndState() {
if (waitingForIncomingFromPush) {
return
}
dialingStartTime = 0L
callStartTime = 0L
stopSelf(latestStartId)
}

/**
 * If a call is already active, only tracking starts, and the collector posts that call's
 * notification. The flag is set before tracking begins, so an Idle emission from the new collector
 * cannot stop the service. Each push replaces the timeout job, which restarts the 40-second
 * window.
 */
private fun startIncomingPushKeepAlive() {
if (callManagerFeature.hasActiveCall()) {
Timber.tag(LOG_TAG).d("Incoming push keep-alive skipped, active call exists")
startCallTracking()
return
}

    waitingForIncomingFromPush = true

    startForegroundWithInstrumentation(
        notificationId = CALL_NOTIFICATION_ID,
        notification = notificationManager.getPreparingNotification(this, resolveSmallIconResId()),
        foregroundServiceType = resolveBaseForegroundServiceType(),
        variant = NOTIFICATION_VARIANT_PREPARING,
        action = ACTION_KEEP_ALIVE_FOR_INCOMING_PUSH,
    )

    startCallTracking()
    incomingPushTimeoutJob?.cancel()
    incomingPushTimeoutJob = serviceScope.launch {
        delay(INCOMING_PUSH_KEEP_ALIVE_TIMEOUT_MS)
        stopIncomingPushKeepAliveIfStillWaiting()
    }

    Timber.tag(LOG_TAG).d("Incoming push keep-alive started")
}

/**
 * Runs when the timeout elapses and nothing has cleared the wait. The guard makes a late call
 * harmless after the flag is already false. The notification and foreground state are removed
 * before the service stops.
 */
private fun stopIncomingPushKeepAliveIfStillWaiting() {
if (!waitingForIncomingFromPush) {
return
}

    waitingForIncomingFromPush = false
    incomingPushTimeoutJob = null

    Timber.tag(LOG_TAG).d("Incoming push keep-alive timed out")
    NotificationManagerCompat.from(this).cancel(CALL_NOTIFICATION_ID)
    ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
    stopSelf(latestStartId)
}

/**
 * Called whenever a real call intent or call state arrives. Cancelling the job keeps the timeout
 * from later removing the notification of a live call.
 */
private fun clearIncomingPushKeepAlive() {
waitingForIncomingFromPush = false
incomingPushTimeoutJob?.cancel()
incomingPushTimeoutJob = null
}

/**
 * Adds the microphone bit to the base type only when all three existing conditions hold. Example:
 * SDK 33, permission granted, app STARTED, group ONLY_SERVICE_TYPE gives MEDIA_PLAYBACK or
 * MICROPHONE; with the app in the background the result is MEDIA_PLAYBACK alone.
 */
private fun resolveInProgressServiceType(): Int {
    val hasMicPermission = ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED

    // FGS type=microphone требует:
    // 1) SDK >= 30
    // 2) RECORD_AUDIO permission granted
    // 3) процесс в foreground (STARTED+)
    val appInForeground = ProcessLifecycleOwner.get().lifecycle.currentState
        .isAtLeast(Lifecycle.State.STARTED)
    val allowMicrophoneType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
        hasMicPermission &&
        appInForeground

    val baseType = resolveBaseForegroundServiceType()
    return if (allowMicrophoneType) {
        Timber.tag(LOG_TAG).d("foreground service type: $baseType+microphone")
        baseType or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
    } else {
        Timber.tag(LOG_TAG)
            .d(
                "foreground service type: $baseType only " +
                    "(micPermission=$hasMicPermission, appForeground=$appInForeground)"
            )
        baseType
    }
}

/**
 * Missing extras default to the literal "UNKNOWN NUMBER" and false. The analytics events are sent
 * before the foreground attempt, so "notification_posted" is recorded even when startForeground
 * then fails.
 */
private fun processIncomingCallAndStartForeground(startIntent: Intent?) {
val number = startIntent?.getStringExtra(EXTRA_NUMBER) ?: "UNKNOWN NUMBER"
val isA2aCall = startIntent?.getBooleanExtra(EXTRA_IS_A2A_CALL, false) ?: false
val useFullScreenIntent = startIntent?.getBooleanExtra(EXTRA_USE_FULL_SCREEN_INTENT, false) ?: false

    Timber.tag(LOG_TAG).d(
        "Incoming call UI. number=$number isA2aCall=$isA2aCall useFullScreenIntent=$useFullScreenIntent"
    )

    val notification = notificationManager.getIncomingCallNotification(
        serviceContext = this,
        phoneNumber = number,
        isA2aCall = isA2aCall,
        smallIconResId = resolveSmallIconResId(),
        useFullScreenIntent = useFullScreenIntent,
    )

    if (useFullScreenIntent) {
        analyticsFeatureDebug.debugIncomingCall(
            callId = null,
            outcome = "fullscreen_intent_sent",
            caseType = "incoming_fullscreen_pending_intent",
        )
    }
    analyticsFeatureDebug.debugIncomingCall(
        callId = null,
        outcome = "notification_posted",
        caseType = "incoming_call_notification",
    )

    startForegroundWithInstrumentation(
        notificationId = CALL_NOTIFICATION_ID,
        notification = notification,
        foregroundServiceType = resolveBaseForegroundServiceType(),
        variant = NOTIFICATION_VARIANT_INCOMING,
        action = ACTION_START_CALL_SERVICE_FOR_INCOMING_CALL,
    )
}

/**
 * Records the context keys before the attempt, so a crash inside startForeground carries them. An
 * Exception is caught and not rethrown: the failure reason goes to callManagerFeature, foreground
 * state is removed, and the service stops instead of crashing.
 */
private fun startForegroundWithInstrumentation(
notificationId: Int,
notification: Notification,
foregroundServiceType: Int,
variant: String,
action: String? = null,
) {
val crashlytics = FirebaseCrashlytics.getInstance()
val resolvedAction = action ?: "null"
val notificationStyle = legacySettingsFeature.callNotificationStyleExperimentGroup.name
val appInForeground = ProcessLifecycleOwner.get().lifecycle.currentState
    .isAtLeast(Lifecycle.State.STARTED)
val hasRecordAudioPermission = ContextCompat.checkSelfPermission(
    this,
    Manifest.permission.RECORD_AUDIO,
) == PackageManager.PERMISSION_GRANTED
// A null channel id is recorded as the text "null", because the key needs a value.
val channelId = notification.channelId ?: "null"

    crashlytics.setCustomKey("fgs_variant", variant)
    crashlytics.setCustomKey("fgs_ab_group", legacySettingsFeature.callFgsExperimentGroup.name)
    crashlytics.setCustomKey("fgs_notification_style", notificationStyle)
    crashlytics.setCustomKey("fgs_action", resolvedAction)
    crashlytics.setCustomKey("fgs_notification_id", notificationId)
    crashlytics.setCustomKey("fgs_type_bits", foregroundServiceType)
    crashlytics.setCustomKey("fgs_channel_id", channelId)
    crashlytics.setCustomKey("fgs_small_icon_res_id", notification.smallIcon?.resId ?: 0)
    crashlytics.setCustomKey("fgs_has_record_audio_permission", hasRecordAudioPermission)
    crashlytics.setCustomKey("fgs_app_in_foreground", appInForeground)
    crashlytics.setCustomKey("fgs_sdk_int", Build.VERSION.SDK_INT)
    crashlytics.setCustomKey("fgs_device_manufacturer", Build.MANUFACTURER ?: "unknown")
    crashlytics.setCustomKey("fgs_device_model", Build.MODEL ?: "unknown")
    crashlytics.log(
        "startForeground attempt: variant=$variant action=$resolvedAction group=${legacySettingsFeature.callFgsExperimentGroup.name} notificationStyle=$notificationStyle type=$foregroundServiceType channel=$channelId iconRes=${notification.smallIcon?.resId ?: 0}",
    )
    // The icon and type logged here are recomputed from the experiment groups, not read from the
    // arguments. For the in-progress call they can therefore differ from the type actually passed,
    // which may include the microphone bit.
    Timber.tag(LOG_TAG)
        .d("icon: ${resolveSmallIconResId()}, service type: ${resolveBaseForegroundServiceType()}")

    try {
        ServiceCompat.startForeground(
            this,
            notificationId,
            notification,
            foregroundServiceType
        )
        analyticsFeatureDebug.fgsStartOk(
            variant = variant,
            abGroup = legacySettingsFeature.callFgsExperimentGroup.name,
            notificationStyle = notificationStyle,
        )
        // Only the incoming variant sends the extra incoming-call events, on both success and
        // failure.
        if (variant == NOTIFICATION_VARIANT_INCOMING) {
            analyticsFeatureDebug.debugIncomingCall(
                callId = null,
                outcome = "fgs_start_ok",
                caseType = "incoming_foreground_started",
            )
        }
    } catch (throwable: Exception) {
        crashlytics.setCustomKey("fgs_start_failed", true)
        crashlytics.setCustomKey("fgs_start_failed_variant", variant)
        analyticsFeatureDebug.fgsStartError(
            variant = variant,
            abGroup = legacySettingsFeature.callFgsExperimentGroup.name,
            notificationStyle = notificationStyle,
        )
        if (variant == NOTIFICATION_VARIANT_INCOMING) {
            analyticsFeatureDebug.debugIncomingCall(
                callId = null,
                outcome = "fgs_start_failed",
                caseType = "incoming_foreground_failed",
            )
        }
        callManagerFeature.onServiceStartResult(throwable.toServiceFailureReason())
        // NOT crash - graceful degradation: setCustomKey + log уже записаны выше,
        // сервис останавливается.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        stopSelf(latestStartId)
    }
}

// ForegroundServiceStartNotAllowedException доступен с API 31.
private fun Throwable.toServiceFailureReason(): ServiceFailureReason {
// Checks run in order. First, on API 34 and later, the notification-rejection case is matched by
// simple class name anywhere in the cause chain. Next comes
// ForegroundServiceStartNotAllowedException on API 31 and later, then any SecurityException, and
// anything else is UNKNOWN. Example: on API 34, a RuntimeException whose cause has that class name
// gives NOTIFICATION_REJECTED.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
isCannotPostForegroundServiceNotificationFailure()
) {
return ServiceFailureReason.NOTIFICATION_REJECTED
}
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
this is ForegroundServiceStartNotAllowedException
) {
return ServiceFailureReason.START_NOT_ALLOWED
}
if (this is SecurityException) {
return ServiceFailureReason.START_NOT_ALLOWED
}
return ServiceFailureReason.UNKNOWN
}

/**
 * generateSequence walks from the throwable through its causes and stops when a cause is null.
 */
private fun Throwable.isCannotPostForegroundServiceNotificationFailure(): Boolean =
generateSequence(this) { throwable -> throwable.cause }
.any { throwable ->
throwable::class.java.simpleName == "CannotPostForegroundServiceNotificationException"
}

/**
 * Sentinels ("unset", -1, false) mark keys that no foreground attempt has written since the last
 * reset. This runs on create, on each start command and on destroy.
 */
private fun resetFgsCrashKeys() {
val crashlytics = FirebaseCrashlytics.getInstance()
crashlytics.setCustomKey("fgs_variant", "unset")
crashlytics.setCustomKey("fgs_ab_group", "unset")
crashlytics.setCustomKey("fgs_notification_style", "unset")
crashlytics.setCustomKey("fgs_icon_variant", "unset")
crashlytics.setCustomKey("fgs_service_type_variant", "unset")
crashlytics.setCustomKey("fgs_action", "unset")
crashlytics.setCustomKey("fgs_notification_id", -1)
crashlytics.setCustomKey("fgs_type_bits", -1)
crashlytics.setCustomKey("fgs_channel_id", "unset")
crashlytics.setCustomKey("fgs_small_icon_res_id", -1)
crashlytics.setCustomKey("fgs_has_record_audio_permission", false)
crashlytics.setCustomKey("fgs_app_in_foreground", false)
crashlytics.setCustomKey("fgs_sdk_int", -1)
crashlytics.setCustomKey("fgs_device_manufacturer", "unset")
crashlytics.setCustomKey("fgs_device_model", "unset")
crashlytics.setCustomKey("fgs_start_failed", false)
crashlytics.setCustomKey("fgs_start_failed_variant", "unset")
}

/**
 * True only for the CALL_STYLE group; every other group gets the non-call-style notification.
 */
private fun resolveUseCallStyleNotification(): Boolean {
return legacySettingsFeature.callNotificationStyleExperimentGroup ==
CallNotificationStyleExperimentGroup.CALL_STYLE
}

/**
 * ONLY_ICON and ICON_AND_SERVICE_TYPE use ic_call_notification_small, and any other group uses
 * phone. Together with resolveBaseForegroundServiceType this forms a 2×2 grid; for example,
 * ONLY_ICON gets the new icon with PHONE_CALL.
 */
private fun resolveSmallIconResId(): Int {
return when (legacySettingsFeature.callFgsExperimentGroup) {
CallFgsExperimentGroup.ONLY_ICON,
CallFgsExperimentGroup.ICON_AND_SERVICE_TYPE,
-> R.drawable.ic_call_notification_small

        else -> R.drawable.phone
    }
}

/**
 * ICON_AND_SERVICE_TYPE and ONLY_SERVICE_TYPE give MEDIA_PLAYBACK, and any other group gives
 * PHONE_CALL. This is also the base to which resolveInProgressServiceType may add the microphone
 * bit.
 */
private fun resolveBaseForegroundServiceType(): Int {
return when (legacySettingsFeature.callFgsExperimentGroup) {
CallFgsExperimentGroup.ICON_AND_SERVICE_TYPE,
CallFgsExperimentGroup.ONLY_SERVICE_TYPE,
-> ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK

        else -> ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL
    }
}

companion object {
private const val LOG_TAG = "testPSTNtoApp"

    /**
     * Every variant shares one id, so each startForeground replaces the previous notification and
     * a single cancel removes whichever one is showing.
     */
    private const val CALL_NOTIFICATION_ID = 1111

    /**
     * Milliseconds, so the push wait lasts 40 seconds.
     */
    private const val INCOMING_PUSH_KEEP_ALIVE_TIMEOUT_MS = 40_000L

    /**
     * The variant strings are written into crash keys and analytics. "incoming" also turns on the
     * incoming-call events in startForegroundWithInstrumentation.
     */
    private const val NOTIFICATION_VARIANT_PREPARING = "preparing"
    private const val NOTIFICATION_VARIANT_DIALING = "dialing"
    private const val NOTIFICATION_VARIANT_ONGOING = "ongoing"
    private const val NOTIFICATION_VARIANT_INCOMING = "incoming"
    private const val NOTIFICATION_VARIANT_FALLBACK = "fallback"

    /**
     * The action names are private, so other code reaches the service only through the companion
     * functions below.
     */
    private const val ACTION_START_CALL_SERVICE = "START_CALL_SERVICE"
    private const val ACTION_START_CALL_SERVICE_FOR_INCOMING_CALL = "START_CALL_SERVICE_FOR_INCOMING_CALL"
    private const val ACTION_KEEP_ALIVE_FOR_INCOMING_PUSH = "KEEP_ALIVE_FOR_INCOMING_PUSH"
    private const val ACTION_END_CALL = "END_CALL"
    private const val EXTRA_NUMBER = "EXTRA_NUMBER"
    private const val EXTRA_IS_A2A_CALL = "EXTRA_IS_A2A_CALL"
    private const val EXTRA_USE_FULL_SCREEN_INTENT = "EXTRA_USE_FULL_SCREEN_INTENT"
    /**
     * Public key; nothing in this class reads it.
     */
    const val EXTRA_FROM_NOTIFICATION_KEY = "fromNotification"

    /**
     * Starts the service as a foreground service. The ACTION_START_CALL_SERVICE branch calls
     * startForeground straight away with the preparing notification.
     */
    fun startCallService(context: Context) {
        ContextCompat.startForegroundService(
            context,
            Intent(context, CallService::class.java).apply {
                action = ACTION_START_CALL_SERVICE
            },
        )
    }

    /**
     * Starts the push keep-alive. If a call is already active, this branch does not post a
     * preparing notification.
     */
    fun startCallServiceForIncomingPush(context: Context) {
        ContextCompat.startForegroundService(
            context,
            Intent(context, CallService::class.java).apply {
                action = ACTION_KEEP_ALIVE_FOR_INCOMING_PUSH
            },
        )
    }

    /**
     * The number and the flags travel as extras and are read back in
     * processIncomingCallAndStartForeground.
     */
    fun startCallServiceForIncomingCall(
        context: Context,
        number: String,
        isA2aCall: Boolean,
        useFullScreenIntent: Boolean,
    ) {
        ContextCompat.startForegroundService(
            context,
            Intent(context, CallService::class.java).apply {
                action = ACTION_START_CALL_SERVICE_FOR_INCOMING_CALL
                putExtra(EXTRA_NUMBER, number)
                putExtra(EXTRA_IS_A2A_CALL, isA2aCall)
                putExtra(EXTRA_USE_FULL_SCREEN_INTENT, useFullScreenIntent)
            },
        )
    }

    /**
     * Only builds the intent; the caller decides how to deliver it. The ACTION_END_CALL branch
     * handles it.
     */
    fun getEndCallIntent(context: Context): Intent = Intent(context, CallService::class.java).apply {
        action = ACTION_END_CALL
    }
}
}
