/*
 * Forwards analytics events to Firebase Analytics and keeps the user ID in step across Analytics
 * and Crashlytics. initialize must run first: it fetches the Analytics and Crashlytics instances
 * that sendEvent and updateUser read, turns on performance collection, and starts a coroutine that
 * pushes each distinct user from the user feature into both services. getAppInstanceId turns the
 * callback-based instance ID task into a suspending call.
 */
package com.soldetix.android.feature.analytics.trackers.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.soldetix.android.feature.analytics.domain.Tracker
import com.soldetix.android.feature.analytics.utils.analyticsLogEventProcessed
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.user.entity.User
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

@Suppress("detekt:UnusedPrivateProperty")
class FirebaseTracker(
    private val context: Context,
    private val userFeature: UserFeature,
) : Tracker {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var crashlytics: FirebaseCrashlytics
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * There is no try/catch here, so a failure in getInstance reaches the caller and the user
     * collector is not started.
     */
    fun initialize() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        crashlytics = FirebaseCrashlytics.getInstance()
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = true

        scope.launch {
            userFeature.user.distinctUntilChanged().collect {
                updateUser(it)
            }
        }
    }

    override fun sendEvent(
        event: String,
        parameters: Map<String, Any?>?,
    ) {
        // Before initialize, reading the lateinit analytics field throws. The catch logs it and
        // the event is dropped.
        try {
            val bundle = parametersToBundle(parameters)
            firebaseAnalytics.logEvent(event, bundle)
            analyticsLogEventProcessed(event, parameters)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The same user.id is sent three times: as the Analytics user ID, as the hash_id user property
     * and as the Crashlytics user ID.
     */
    private fun updateUser(user: User) {
        firebaseAnalytics.setUserId(user.id)
        firebaseAnalytics.setUserProperty(PARAM_HASH_ID, user.id)
        crashlytics.setUserId(user.id)
        Timber.tag("Analytics feature").d("${this::class} user updated^ $user")
    }

    /**
     * Suspends until the instance ID task completes. A success resumes with its result, which may
     * be null. A failure resumes with the task's exception, or a fallback RuntimeException, which
     * is rethrown at the suspension point and caught below, so any exception is logged and yields
     * null.
     */
    suspend fun getAppInstanceId() =
        try {
            suspendCancellableCoroutine<String?> { continuation ->
                firebaseAnalytics.appInstanceId.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        continuation.resume(task.result)
                    } else {
                        continuation.resumeWithException(
                            task.exception ?: RuntimeException("Failed to get app instance ID"),
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error getting Firebase app instance ID")
            null
        }

    private fun parametersToBundle(parameters: Map<String, Any?>?): Bundle {
        val bundle = Bundle()
        parameters?.keys?.forEach { key ->
            val value = parameters[key]
            // Nulls are skipped and Int and Long become Double. Lists are copied into an
            // ArrayList of strings.
            when (value) {
                null -> value
                is Double -> {
                    bundle.putDouble(key, value)
                }

                is Int -> {
                    bundle.putDouble(key, value.toDouble())
                }

                is Long -> {
                    bundle.putDouble(key, value.toDouble())
                }

                is List<*> -> {
                    // putStringArrayList takes an ArrayList, so the list is copied into one.
                    bundle.putStringArrayList(key, ArrayList(value as List<String>))
                }

                else -> {
                    bundle.putString(key, value.toString())
                }
            }
        }
        return bundle
    }

    companion object {
        private const val PARAM_HASH_ID = "hash_id"
    }
}
