/*
 * Forwards app lifecycle signals (startup, sign-in, push messages, Firebase token changes,
 * Appsflyer deep links) to the individual third-party and internal trackers, each of which
 * receives only the calls listed here. The whole class is switched off by one flag, read from
 * E2eAnalyticsGate when the instance is built, so the gate is consulted only once and later
 * changes to it are not seen. While the flag is off, every entry point returns early and no
 * tracker is touched. While it is on, the constructor starts collecting the authorization state,
 * so trackers learn about sign-in without any caller having to report it.
 */
package com.soldetix.android.feature.analytics

import android.content.Context

import com.soldetix.android.feature.analytics.trackers.adjust.AdjustTracker
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerTracker
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.facebook.FacebookTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.intercom.IntercomTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker
import com.soldetix.android.feature.auth.data.AuthDataFeature

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AnalyticsFeatureImpl(
    private val adjustTracker: AdjustTracker,
    private val appsflyerTracker: AppsflyerTracker,
    private val cleverTapTracker: CleverTapTracker,
    private val facebookTracker: FacebookTracker,
    private val firebaseTracker: FirebaseTracker,
    private val intercomTracker: IntercomTracker,
    private val internalTracker: InternalTracker,
    private val authDataFeature: AuthDataFeature,
    private val context: Context,
) : AnalyticsFeature {

    /**
     * Stored so the listener registered with the Appsflyer tracker can look up the current
     * callback each time a deep link arrives, instead of holding the callback it was registered
     * with.
     */
    private var appsflyerDeeplinkCallback: AppsflyerDeeplinkCallback? = null

    /**
     * A SupervisorJob keeps one failing child from cancelling the rest of the scope. With no
     * dispatcher given, launched work runs on Dispatchers.Default.
     */
    val scope = CoroutineScope(SupervisorJob())

    /**
     * Fixed for the life of this instance: it is computed once and never reassigned.
     */
    private val analyticsEnabled = !E2eAnalyticsGate.isActive(context)

    init {
        if (analyticsEnabled) {
            scope.launch {
                // Runs for as long as the flow keeps emitting. Every true emission calls
                // onAuthorized, so the flow emitting true twice notifies the trackers twice, and
                // false emissions are ignored.
                authDataFeature.isAuthorized.collect { authorized ->
                    if (authorized) {
                        onAuthorized()
                    }
                }
            }
        }
    }

    /**
     * Repeats the gate check because this can also be called directly from elsewhere in the
     * module, not only from the collector.
     */
    internal fun onAuthorized() {
        if (!analyticsEnabled) return
        appsflyerTracker.onAuthorized()
        cleverTapTracker.onAuthorized()
    }

    override fun onPushMessageReceived(data: Map<String, String>): Boolean {
        if (!analyticsEnabled) return false
        // Returns false while disabled; otherwise it returns whatever the CleverTap tracker
        // reports.
        return cleverTapTracker.onPushMessageReceived(data)
    }

    override fun onFirebaseTokenUpdated(token: String) {
        if (!analyticsEnabled) return
        adjustTracker.updateFirebaseToken(token)
        appsflyerTracker.updateFirebaseToken(token)
        cleverTapTracker.updateFirebaseToken(token)
    }

    /**
     * Each call registers the listener again. Passing null keeps a listener registered, but later
     * deep links are dropped. While disabled, the callback is not even stored.
     */
    override fun setAppsflyerDeeplinkCallback(callback: AppsflyerDeeplinkCallback?) {
        if (!analyticsEnabled) return
        this.appsflyerDeeplinkCallback = callback
        appsflyerTracker.setAppsflyerDeeplinkListener { deepLinkData ->
            appsflyerDeeplinkCallback?.onAppsflyerDeeplinkReceived(deepLinkData)
        }
    }

    override fun initialize(isDebugMode: Boolean) {
        // Trackers stay uninitialized while the e2e analytics gate is active.
        if (!analyticsEnabled) return
        adjustTracker.initialize(isDebugMode)
        appsflyerTracker.initialize(isDebugMode)
        // The remaining trackers take no debug flag; only Adjust and Appsflyer receive
        // isDebugMode.
        cleverTapTracker.initialize()
        facebookTracker.initialize()
        firebaseTracker.initialize()
        internalTracker.initialize()
    }
}
