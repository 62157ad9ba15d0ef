/*
 * Starts the Adjust SDK, forwards the push token to it, and uploads each attribution it reports to
 * the install-source endpoint. An attribution goes through onAttributionChanged, which turns it
 * into JSON, stores it and parses it back into a map. It then passes the map to a coroutine on the
 * IO scope. That coroutine drops empty maps and unauthorized users, adds the Firebase app instance
 * ID, and compares a hash of the result with the stored hash. It saves the new hash only after the
 * request returns without throwing.
 */
package com.soldetix.android.feature.analytics.trackers.adjust

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.soldetix.android.feature.analytics.data.local.AdjustLocalStorage
import com.soldetix.android.feature.analytics.data.network.AnalyticsNetworkApi
import com.soldetix.android.feature.analytics.impl.R
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.utils.HashCalculator
import com.soldetix.android.feature.auth.data.AuthDataFeature

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import timber.log.Timber

/**
 * Key under which the Firebase app instance ID joins the attributes before hashing, so a new
 * instance ID alone changes the hash and triggers another upload.
 */
private const val FIREBASE_APP_INSTANCE_ID: String = "firebase_app_instance_id"

/**
 * Starts Adjust (sessions follow activity resume/pause), hands it the push token, and sends the
 * install attribution it reports to the server (PUT /v2/install_source, {"adjust_params": ...})
 * once per distinct payload, as the legacy Analytics.updateAdjustInstallSource did.
 */
class AdjustTracker(
    private val application: Application,
    private val hashCalculator: HashCalculator,
    private val analyticsNetworkApi: AnalyticsNetworkApi,
    private val localStorage: AdjustLocalStorage,
    private val firebaseTracker: FirebaseTracker,
    private val authDataFeature: AuthDataFeature,
) {
    /**
     * SupervisorJob keeps one failed upload coroutine from cancelling the scope for later ones;
     * the scope is never cancelled here.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Any exception while building the config or starting the SDK is logged and swallowed, leaving
     * Adjust unstarted. Each call also registers another lifecycle callbacks object.
     */
    fun initialize(isDebugMode: Boolean) {
        try {
            // The environment is production whatever isDebugMode is; the flag only picks the log
            // level.
            val config = AdjustConfig(application, application.getString(R.string.adjust_token), AdjustConfig.ENVIRONMENT_PRODUCTION)
            config.setLogLevel(if (isDebugMode) LogLevel.VERBOSE else LogLevel.INFO)
            // Every attribution change the SDK reports is routed into onAttributionChanged.
            config.setOnAttributionChangedListener { attribution -> onAttributionChanged(attribution) }
            // placeholder values for the Adjust app secret
            config.setAppSecret(0L, 0L, 0L, 0L, 0L)
            application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
            Adjust.onCreate(config)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Errors from the SDK are logged and not rethrown to the caller.
     */
    fun updateFirebaseToken(token: String) {
        try {
            Adjust.setPushToken(token, application)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun onAttributionChanged(attribution: AdjustAttribution?) {
        if (attribution == null) return
        // serializeSpecialFloatingPointValues lets NaN or Infinity fields be written instead of
        // making Gson throw.
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
        val json = gson.toJson(attribution)
        // The JSON is stored before any upload check, so it is kept even when the user is not
        // authorized.
        localStorage.saveAttributes(json)
        @Suppress("UNCHECKED_CAST")
        val data = gson.fromJson(json, Map::class.java) as Map<String, Any>
        updateInstallSource(data)
    }

    private fun updateInstallSource(attributes: Map<String, Any>) = scope.launch {
        if (attributes.isEmpty()) return@launch
        // For an unauthorized user nothing is sent and no hash is saved.
        if (!authDataFeature.getIsAuthorized()) return@launch

        val modifiedAttributes = attributes.toMutableMap()
        try {
            // A null ID leaves the key out; an exception is logged and the payload is still sent
            // without it.
            firebaseTracker.getAppInstanceId()?.let { modifiedAttributes[FIREBASE_APP_INSTANCE_ID] = it }
        } catch (e: Exception) {
            Timber.e(e, "Failed to get Firebase app instance ID")
        }

        // The same payload is sent only once; a failed upload keeps the old hash and is retried.
        val hash = hashCalculator.calculateHash(modifiedAttributes)
        if (hash == localStorage.getHash()) return@launch

        // For example, attributes {"network":"x"} produce the body
        // {"adjust_params":{"network":"x","firebase_app_instance_id":"..."}}.
        val body = JsonObject().apply { add("adjust_params", Gson().toJsonTree(modifiedAttributes, Map::class.java)) }
        try {
            analyticsNetworkApi.updateInstallSource(body.toString().toRequestBody("application/json".toMediaType()))
        } catch (e: Exception) {
            Timber.e(e)
            return@launch
        }
        // Reached only after the request returned without throwing.
        localStorage.saveHash(hash)
    }

    /**
     * Only resume and pause are forwarded to Adjust.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) = Adjust.onResume()
        override fun onActivityPaused(activity: Activity) = Adjust.onPause()
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
