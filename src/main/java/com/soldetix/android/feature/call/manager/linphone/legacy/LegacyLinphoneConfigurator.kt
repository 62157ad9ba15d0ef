/*
 * Loads SIP settings, builds and starts a Linphone Core, and hands the results back to the caller
 * in a sealed result; it can also turn registration off again. configure fetches settings, gets
 * the shared Factory and creates the core through the helper. It then adds auth, DNS, TURN, proxy
 * and DTMF settings, starts the core and initialises audio. A flag shared across calls blocks a
 * new attempt until 5 seconds after the last one ended. unconfigure uses the core stored by an
 * earlier successful configure.
 */
package com.soldetix.android.feature.call.manager.linphone.legacy

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.firebase.perf.FirebasePerformance
import com.soldetix.android.feature.call.manager.analytics.CallAnalyticsManager
import com.soldetix.android.feature.call.manager.analytics.ConfigurationError
import com.soldetix.android.feature.call.manager.linphone.LinphoneManager
import com.soldetix.android.feature.call.manager.linphone.audio.AudioHelper
import com.soldetix.android.feature.call.manager.linphone.legacy.utils.Log
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.legacy.api.entity.SIPSettings

import kotlinx.coroutines.delay

import org.linphone.core.Core
import org.linphone.core.Factory
import org.linphone.core.LoggingServiceListener

import timber.log.Timber

/**
 * Encapsulates the SIP configuration and Linphone core initialization logic.
 * Uses [LegacyLinphoneConfiguratorHelper] for Linphone API calls.
 */
class LegacyLinphoneConfigurator(
    private val context: Context,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val audioHelper: AudioHelper,
    private val callAnalyticsManager: CallAnalyticsManager
) {
    // Linphone related
    private lateinit var sipSettings: SIPSettings
    /**
     * Set to Factory.instance() once a run gets that far, and kept after later failures.
     */
    private var lcFactory: Factory? = null
    /**
     * Lateinit and assigned only inside the inner try of configure, so reading it before a run
     * reaches that point throws UninitializedPropertyAccessException.
     */
    private lateinit var lc: Core
    /**
     * Assigned only on the success path of configure, just before the Success result is built.
     */
    private lateinit var handler: Handler

    // Settings and helpers
    private val helper = LegacyLinphoneConfiguratorHelper(context, legacySettingsFeature)

    /**
     * Set to true when configure starts and cleared by a main-looper post 5000 ms after the
     * attempt returns.
     */
    private var isInProgress: Boolean = false

    // Registration trace
    private var regTrace = FirebasePerformance.getInstance()
        .newTrace("sip_registration")

    // Logging listener registered once on the shared factory
    private val loggingListener = LoggingServiceListener { _, message, level, filter ->
        LegacyLinphoneLogger.debug("LC: $level $message $filter")
    }

    /**
     * Every configure call ends in exactly one of these three outcomes.
     */
    sealed interface LegacyConfigurationResult {

        data class Error(
            val error: ConfigurationError
        ) : LegacyConfigurationResult

        /**
         * Returned without touching any state when an earlier attempt is still inside its 5-second
         * window.
         */
        data object IsInProgress : LegacyConfigurationResult

        /**
         * Carries the same objects that configure also stores in this class's fields.
         */
        data class Success(
            val sipSettings: SIPSettings,
            val lcFactory: Factory?,
            val lc: Core,
            val handler: Handler
        ) : LegacyConfigurationResult
    }

    /**
     * Configures SIP settings and initializes Linphone core.
     * @param fullReload When true, reloads SIP settings via [LegacySettingsFeature] before configuring.
     *   When false, uses the currently cached settings.
     * @return LegacyConfigurationResult indicating success, error, or in-progress status
     */
    suspend fun configure(
        coreListener: LinphoneManager.CoreListener,
        fullReload: Boolean
    ): LegacyConfigurationResult {
        Timber.tag("LINPHONE_INIT_TEST").d("configure: start fullReload=$fullReload")
        // Any attempt, failed or successful, blocks new calls for 5 s after it returns. For
        // example, a failure at t=0 makes a retry at t=2 s return IsInProgress, while a retry at
        // t=6 s runs. This early return sits before the try, so it schedules no extra reset.
        if (isInProgress) {
            Timber.tag("LINPHONE_INIT_TEST").d("configure: skipped — registration already in progress")
            Log.d("Registration is already in progress.")
            return LegacyConfigurationResult.IsInProgress
        }

        // Set before the try so that the finally block always schedules the reset once this line
        // has run.
        isInProgress = true

        try {
            if (fullReload) {
                Timber.tag("LINPHONE_INIT_TEST").d("configure: reloadSipSettings from backend")
                legacySettingsFeature.reloadSipSettings()
            } else {
                Timber.tag("LINPHONE_INIT_TEST").d("configure: runtime-only — skip reloadSipSettings")
            }
            // Read after any reload. With fullReload false this is whatever the settings feature
            // already holds.
            val sipSettings = legacySettingsFeature.SIP
            if (sipSettings == null) {
                Timber.tag("LINPHONE_INIT_TEST").e("configure: no SIP settings after load")
                // Analytics are reported only for full reloads, here and in every other failure
                // branch. Runtime-only runs report nothing and just return the error.
                if (fullReload) {
                    callAnalyticsManager.sipConfiguredFailed(ConfigurationError.NoSipSettings)
                }
                return LegacyConfigurationResult.Error(ConfigurationError.NoSipSettings)
            }
            this.sipSettings = sipSettings
            Timber.tag("LINPHONE_INIT_TEST").d("configure: init core address=${sipSettings.address}")

            Log.d("start linphone initialization: ${sipSettings.address}")

            // Initialize Linphone factory
            val factory = Factory.instance()
            if (factory == null) {
                Timber.tag("LINPHONE_INIT_TEST").e("configure: Factory.instance() is null")
                val error = ConfigurationError.OtherError("Error getting lc factory instance")
                if (fullReload) {
                    callAnalyticsManager.sipConfiguredFailed(error)
                }
                return LegacyConfigurationResult.Error(error)
            }
            lcFactory = factory
            // Debug logging uses the "LC" tag.
            lcFactory?.setDebugMode(true, "LC")
            // Removing before adding keeps loggingListener registered once, even when configure
            // runs again on the same factory instance.
            lcFactory?.loggingService?.removeListener(loggingListener)
            lcFactory?.loggingService?.addListener(loggingListener)

            // Initialize Linphone logger
            LegacyLinphoneLogger.initialize(context)

            // Log SIP settings
            helper.logSipSettings(sipSettings)

            // Create and configure Linphone core
            try {
                Timber.tag("LINPHONE_INIT_TEST").d("configure: createLinphoneCore + setupSettings")
                // A new core replaces lc on every run that reaches this line.
                lc = helper.createLinphoneCore(coreListener)
                helper.setupDtmf(lc, sipSettings)
                helper.setupSettings(sipSettings, lc, true)

                // Setup auth info
                val info = lcFactory?.createAuthInfo(
                    sipSettings.username,
                    sipSettings.username,
                    sipSettings.password,
                    null,
                    null,
                    sipSettings.getDomain()
                )
                // Certificate checking is turned on before auth info and proxies are added.
                lc.verifyServerCertificates(true)
                if (info != null) {
                    lc.addAuthInfo(info)
                }
                helper.setupDNS(lc, sipSettings)
                // Each attempt gets a new trace. It is stopped only after the whole core setup
                // below succeeds.
                regTrace = FirebasePerformance.getInstance().newTrace("sip_registration")
                regTrace.start()

                // Setup turn-related settings
                sipSettings.turnUsername?.let { turnUsername ->
                    if (turnUsername != null && sipSettings.isTurnEnabled && sipSettings.stun != null) {
                        helper.setTurnUsername(turnUsername, lc)
                        helper.setTurnPassword(sipSettings.turnPassword, lc)

                        Log.d("added turn authInfo username=${sipSettings.turnUsername}")
                    }
                }

                // Initialize proxy configuration
                helper.initProxy(lc, sipSettings)

                // Starting
                Timber.tag("LINPHONE_INIT_TEST").d("configure: lc.start() + audioHelper.init")
                // The core starts only after auth, DNS, TURN and proxy settings are in place.
                lc.start()

                // Init DTMF
                helper.setupDtmf(lc, sipSettings)
                // Audio is initialised against the core that has already started.
                audioHelper.init(lc, context)
            } catch (e: Exception) {
                Timber.tag("LINPHONE_INIT_TEST").e(e, "configure: exception during core setup")
                Timber.e(e)
                // Falls back to toString() when the exception has no message, so the error always
                // carries some text.
                val error = ConfigurationError.OtherError(e.message ?: e.toString())
                if (fullReload) {
                    callAnalyticsManager.sipConfiguredFailed(error)
                }
                // Returning from inside the try still runs the outer finally, so the flag reset is
                // scheduled.
                return LegacyConfigurationResult.Error(error)
            }

            Log.d("complete registration ")
            regTrace.stop()
            if (fullReload) {
                callAnalyticsManager.sipConfiguredSuccessfully()
            }
            // Created only on success and passed back so callers can post to the main thread.
            handler = Handler(Looper.getMainLooper())
            Timber.tag("LINPHONE_INIT_TEST").d("configure: success fullReload=$fullReload")
            return LegacyConfigurationResult.Success(sipSettings, lcFactory, lc, handler)
        } finally {
            // Runs on every return after the flag was set, including errors, so the guard always
            // lifts 5000 ms later on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                    isInProgress = false
                },
                5000
            )
        }
    }

    /**
     * Turns off registration on each proxy config, waits, then clears auth info, call logs and
     * proxy configs. If lc was never assigned, the outer catch logs the exception.
     */
    suspend fun unconfigure() {
        Timber.tag("LINPHONE_INIT_TEST").d("unconfigure: start")
        try {
            // Each change is wrapped in edit() and done(). Setting expires to 0 and disabling
            // register withdraws the registration.
            for (proxy in lc.proxyConfigList) {
                proxy.edit()
                proxy.expires = 0
                proxy.isRegisterEnabled = false
                proxy.done()
                Log.d("disable proxy config: ${proxy.domain}")
            }

            // This suspends rather than blocking, giving 3 s between withdrawing registration and
            // clearing the auth info and proxies it used.
            delay(3000)

            // Failures while clearing are logged with Log. Failures in the proxy loop or the delay
            // reach the outer handler and are logged with Timber.
            try {
                lc.clearAllAuthInfo()
                lc.clearCallLogs()
                lc.clearProxyConfig()
            } catch (e: Exception) {
                Log.e(e)
            }

        } catch (e: Exception) {
            Timber.tag("LINPHONE_INIT_TEST").e(e, "unconfigure: outer exception")
            Timber.e(e)
        }
        Timber.tag("LINPHONE_INIT_TEST").d("unconfigure: done")
    }
}
