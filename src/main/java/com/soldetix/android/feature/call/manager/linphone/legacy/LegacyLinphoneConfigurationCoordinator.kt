/*
 * Decides when the SIP setup held by the configurator must be re-applied, and runs it in the
 * background with retries. It compares a server timestamp against one stored in shared
 * preferences, and checks an in-memory flag for runtime setup. From these it picks a full reload,
 * a runtime-only setup or a skip that replays the last success. A generation counter and the retry
 * job let cancelRetries and unconfigure stop pending retries. The same counter makes an attempt
 * already in flight drop its result.
 */
package com.soldetix.android.feature.call.manager.linphone.legacy

import android.content.Context

import com.soldetix.android.feature.call.manager.linphone.LinphoneManager
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Re-applies SIP config when [LegacySettingsFeature.getSipSettingsServerTime] is newer than the local
 * configuration timestamp. On failure, retries with exponential backoff (2s -> 2.4s -> 2.88s -> ...).
 */
class LegacyLinphoneConfigurationCoordinator(
    private val context: Context,
    private val configurator: LegacyLinphoneConfigurator,
    private val legacySettingsFeature: LegacySettingsFeature,
) {
    /**
     * Launched work runs on the main dispatcher, and "immediate" starts it without a re-dispatch
     * when the launch is already on the main thread. SupervisorJob keeps one failed child from
     * cancelling the scope and its other jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds the one pending delayed retry, because scheduleRetry cancels any previous job before
     * storing a new one.
     */
    private var retryJob: Job? = null
    /**
     * Each delayed retry waits this long, and only a failed delayed retry multiplies it. The first
     * retry after a failed attempt therefore waits the initial 2000 ms.
     */
    private var currentRetryDelayMs = INITIAL_RETRY_DELAY_MS
    /** True once runtime config has been applied; reset by [cancelRetries]. */
    private var hasConfiguredRuntime = false
    /** Last successful config result; used to replay onConfigured when skipping so service can re-register. */
    private var lastConfiguredResult: LegacyLinphoneConfigurator.LegacyConfigurationResult.Success? = null
    /** Incremented by [cancelRetries]; attempts started before the increment discard their result. */
    private var configurationGeneration = 0

    /**
     * If server time is newer than the local timestamp, runs a full reload; if only the runtime
     * configuration is missing, runs a runtime-only configuration. [onConfigured] is called with the
     * result when configuration succeeds. Otherwise, skips configuration but still replays [onConfigured] with
     * the last result (if any) so the service can re-register with current settings.
     */
    fun configureIfNeeded(
        coreListener: LinphoneManager.CoreListener,
        onConfigured: (LegacyLinphoneConfigurator.LegacyConfigurationResult.Success) -> Unit,
    ) {
        Timber.tag("LINPHONE_INIT_TEST").d("configureIfNeeded: enter hasConfiguredRuntime=$hasConfiguredRuntime")
        // Zero or negative server times collapse to 0. Since the stored time is never below 0 when
        // absent, a target of 0 never forces a full reload.
        val targetTimeMs = legacySettingsFeature.sipSettingsServerTime.takeIf { it > 0 } ?: 0L
        val localTimeMs = getConfigurationUpdatedAt()
        // Example: stored 1000 and server 1500 gives true and a full reload. Stored 1500 and
        // server 1500 gives false.
        val needsPersistedUpdate = localTimeMs < targetTimeMs
        val needsRuntime = !hasConfiguredRuntime
        // When the persisted time is current but nothing has been applied since creation or the
        // last cancelRetries, this still configures, with fullReload false.
        val shouldConfigure = needsPersistedUpdate || needsRuntime
        Timber.tag("LINPHONE_INIT_TEST").d("configureIfNeeded: localTimeMs=$localTimeMs targetTimeMs=$targetTimeMs needsPersistedUpdate=$needsPersistedUpdate needsRuntime=$needsRuntime shouldConfigure=$shouldConfigure")
        if (!shouldConfigure) {
            // With nothing cached, for example after cancelRetries or before any success, the
            // callback is not called at all.
            lastConfiguredResult?.let { cached ->
                Timber.tag("LINPHONE_INIT_TEST").d("configureIfNeeded: skip configure — replay onConfigured with cached result to allow registration refresh")
                onConfigured(cached)
            } ?: Timber.tag("LINPHONE_INIT_TEST").w("configureIfNeeded: skip — not needed but no cached result (runtimeConfigured=$hasConfiguredRuntime, local>=target)")
            return
        }
        doConfigure(
            coreListener = coreListener,
            targetTimeMs = targetTimeMs,
            fullReload = needsPersistedUpdate,
            onConfigured = onConfigured,
        )
    }

    /**
     * Force full re-apply of SIP config from [LegacySettingsFeature.getSipSettingsServerTime].
     * Cancels running and scheduled retries,
     * resets backoff, then runs a full configuration (persisted + runtime). Retries only
     * when that attempt fails.
     */
    fun reapplySipSettings(
        coreListener: LinphoneManager.CoreListener,
        onConfigured: (LegacyLinphoneConfigurator.LegacyConfigurationResult.Success) -> Unit,
    ) {
        Timber.tag("LINPHONE_INIT_TEST").d("reapplySipSettings: enter — reset retry backoff, full reload")
        // Cancels only the scheduled retry. The generation is not bumped, so an attempt already
        // running in runConfigurationAttempt still applies its result.
        retryJob?.cancel()
        retryJob = null
        currentRetryDelayMs = INITIAL_RETRY_DELAY_MS
        val targetTimeMs = legacySettingsFeature.sipSettingsServerTime.takeIf { it > 0 } ?: 0L
        Timber.tag("LINPHONE_INIT_TEST").d("reapplySipSettings: targetTimeMs=$targetTimeMs")
        doConfigure(
            coreListener = coreListener,
            targetTimeMs = targetTimeMs,
            fullReload = true,
            onConfigured = onConfigured,
        )
    }

    private fun doConfigure(
        coreListener: LinphoneManager.CoreListener,
        targetTimeMs: Long,
        fullReload: Boolean,
        onConfigured: (LegacyLinphoneConfigurator.LegacyConfigurationResult.Success) -> Unit,
    ) {
        Timber.tag("LINPHONE_INIT_TEST").d("doConfigure: targetTimeMs=$targetTimeMs fullReload=$fullReload")
        // Fire-and-forget: the caller returns before configuration finishes, and the result
        // returned by runConfigurationAttempt is dropped here.
        scope.launch {
            runConfigurationAttempt(coreListener, targetTimeMs, fullReload, onConfigured)
        }
    }

    /**
     * Cancel current retries, reset backoff and clear the runtime configuration state
     * together with the cached result.
     */
    fun cancelRetries() {
        Timber.tag("LINPHONE_INIT_TEST").d("cancelRetries: cancel job, reset runtime flag")
        retryJob?.cancel()
        retryJob = null
        currentRetryDelayMs = INITIAL_RETRY_DELAY_MS
        // Any runConfigurationAttempt that read the old value before its configure call sees a
        // mismatch afterwards and discards its result.
        configurationGeneration++
        hasConfiguredRuntime = false
        lastConfiguredResult = null
    }

    private suspend fun runConfigurationAttempt(
        coreListener: LinphoneManager.CoreListener,
        targetTimeMs: Long,
        fullReload: Boolean,
        onConfigured: (LegacyLinphoneConfigurator.LegacyConfigurationResult.Success) -> Unit,
    ): LegacyLinphoneConfigurator.LegacyConfigurationResult {
        Timber.tag("LINPHONE_INIT_TEST").d("runConfigurationAttempt: attempt targetTimeMs=$targetTimeMs fullReload=$fullReload")
        // Captured before the suspending configure call, so a reset that happens during the call
        // can be detected after it.
        val attemptGeneration = configurationGeneration
        val result = configurator.configure(coreListener, fullReload = fullReload)
        // A discarded result updates no state, calls no callback and schedules no retry.
        if (attemptGeneration != configurationGeneration) {
            Timber.tag("LINPHONE_INIT_TEST").w("runConfigurationAttempt: state reset during attempt — result discarded")
            return result
        }
        when (result) {
            is LegacyLinphoneConfigurator.LegacyConfigurationResult.Success -> {
                if (fullReload) {
                    // Only a full reload stores the server time. Afterwards configureIfNeeded sees
                    // local >= target and stops asking for a full reload.
                    setConfigurationUpdatedAt(targetTimeMs)
                    Timber.tag("LINPHONE_INIT_TEST").d("runConfigurationAttempt: success — persisted updatedAt=$targetTimeMs")
                } else {
                    Timber.tag("LINPHONE_INIT_TEST").d("runConfigurationAttempt: success — runtime-only, persisted unchanged")
                }
                currentRetryDelayMs = INITIAL_RETRY_DELAY_MS
                // Success supersedes any retry scheduled by an earlier failure.
                retryJob?.cancel()
                retryJob = null
                hasConfiguredRuntime = true
                lastConfiguredResult = result
                onConfigured(result)
            }
            // Another configuration is running, so this attempt neither retries nor calls back.
            LegacyLinphoneConfigurator.LegacyConfigurationResult.IsInProgress -> {
                Timber.tag("LINPHONE_INIT_TEST").w("runConfigurationAttempt: already is in progress")
            }
            is LegacyLinphoneConfigurator.LegacyConfigurationResult.Error -> {
                Timber.tag("LINPHONE_INIT_TEST").w("runConfigurationAttempt: failed — schedule retry")
                // The first retry uses the current delay; growth happens only when a delayed retry
                // fails.
                scheduleRetry(coreListener, targetTimeMs, fullReload, onConfigured)
            }
        }
        return result
    }

    private fun scheduleRetry(
        coreListener: LinphoneManager.CoreListener,
        targetTimeMs: Long,
        fullReload: Boolean,
        onConfigured: (LegacyLinphoneConfigurator.LegacyConfigurationResult.Success) -> Unit,
    ) {
        retryJob?.cancel()
        // Read before launch, so this retry keeps the delay in effect at scheduling time even if
        // the field changes later.
        val delayMs = currentRetryDelayMs
        Timber.tag("LINPHONE_INIT_TEST").d("scheduleRetry: delayMs=$delayMs targetTimeMs=$targetTimeMs fullReload=$fullReload")
        retryJob = scope.launch {
            // Cancelling retryJob during this wait stops the retry before configure is called.
            delay(delayMs)
            when (val result = configurator.configure(coreListener, fullReload = fullReload)) {
                is LegacyLinphoneConfigurator.LegacyConfigurationResult.Success -> {
                    if (fullReload) {
                        setConfigurationUpdatedAt(targetTimeMs)
                        Timber.tag("LINPHONE_INIT_TEST").d("scheduleRetry: retry success — persisted updatedAt=$targetTimeMs")
                    } else {
                        Timber.tag("LINPHONE_INIT_TEST").d("scheduleRetry: retry success — runtime-only")
                    }
                    currentRetryDelayMs = INITIAL_RETRY_DELAY_MS
                    // Cleared because this job is finishing with success and nothing stays
                    // pending.
                    retryJob = null
                    hasConfiguredRuntime = true
                    lastConfiguredResult = result
                    onConfigured(result)
                }
                LegacyLinphoneConfigurator.LegacyConfigurationResult.IsInProgress -> {
                    Timber.tag("LINPHONE_INIT_TEST").w("scheduleRetry: already is in progress")
                }
                is LegacyLinphoneConfigurator.LegacyConfigurationResult.Error -> {
                    // Truncated toward zero, for example 3456 * 1.2 = 4147.2 becomes 4147 ms.
                    currentRetryDelayMs = (currentRetryDelayMs * RETRY_BACKOFF_MULTIPLIER).toLong()
                    Timber.tag("LINPHONE_INIT_TEST").w("scheduleRetry: retry failed — next delayMs=$currentRetryDelayMs")
                    // Chains the next attempt with the grown delay, keeping the same target time
                    // and reload mode.
                    scheduleRetry(coreListener, targetTimeMs, fullReload, onConfigured)
                }
            }
        }
    }

    /**
     * Returns 0 when nothing is stored, so any positive server time counts as newer.
     */
    private fun getConfigurationUpdatedAt(): Long {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getLong(KEY_CONFIGURATION_UPDATED_AT, 0L)
    }

    private fun setConfigurationUpdatedAt(timeMs: Long) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // apply writes to disk asynchronously, but the in-memory preferences update right away, so
        // the next getConfigurationUpdatedAt reads the new value.
        prefs.edit().putLong(KEY_CONFIGURATION_UPDATED_AT, timeMs).apply()
    }

    /**
     * Cancels retries, removes the persisted SIP configuration timestamp so that the next
     * configuration treats the local settings as outdated, then unconfigures [configurator].
     */
    suspend fun unconfigure() {
        // Runs first, so attempts in flight discard their results and cannot store a timestamp
        // again after the removal below.
        cancelRetries()
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // With the key gone, the next configureIfNeeded reads 0 and does a full reload whenever
        // the server time is positive.
        prefs.edit().remove(KEY_CONFIGURATION_UPDATED_AT).apply()
        configurator.unconfigure()
    }
}

private const val PREFS_NAME = "call_manager_prefs"

private const val KEY_CONFIGURATION_UPDATED_AT = "sip_configuration_updated_at"

/**
 * Starting retry delay, and the value the delay resets to after a success, reapplySipSettings or
 * cancelRetries.
 */
private const val INITIAL_RETRY_DELAY_MS = 2000L

/**
 * Growth factor per failed delayed retry: 2000, 2400, 2880, 3456 ms and so on, with no cap in this
 * class.
 */
private const val RETRY_BACKOFF_MULTIPLIER = 1.2
