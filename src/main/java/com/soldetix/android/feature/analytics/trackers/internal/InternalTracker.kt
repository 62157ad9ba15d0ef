/*
 * Queues analytics events in memory and posts them in batches to the analytics network API, tagged
 * with app, device and, when signed in, user identity. sendEvent appends to the queue on a
 * background coroutine, and a loop started by initialize flushes it every five seconds; both touch
 * the queue only under batchMutex. Logout events skip the queue and go out at once in a one-event
 * batch.
 */
package com.soldetix.android.feature.analytics.trackers.internal

import android.content.Context
import com.soldetix.android.base.common.utils.AndroidUtils
import com.soldetix.android.feature.analytics.data.network.AnalyticsNetworkApi
import com.soldetix.android.feature.analytics.domain.Tracker
import com.soldetix.android.feature.analytics.utils.analyticsLogEventProcessed
import com.soldetix.android.feature.auth.data.AuthDataFeature
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class InternalTracker(
    private val context: Context,
    private val analyticsNetworkApi: AnalyticsNetworkApi,
    private val userFeature: UserFeature,
    private val authDataFeature: AuthDataFeature,
) : Tracker {

    /**
     * Set only by initialize; every batch build reads it, so building a batch before that call
     * throws.
     */
    private lateinit var configuration: InternalTrackerConfiguration

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the flush loop or other
     * pending sends.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val batch = mutableListOf<InternalTrackerEvent>()
    private val batchMutex = Mutex()

    fun initialize() {
        configuration = InternalTrackerConfiguration(
            appID = context.packageName,
            build = AndroidUtils.getAppVersionCode(context),
            version = AndroidUtils.getAppVersionName(context) ?: "Error",
            deviceID = AndroidUtils.getDeviceUID(context) ?: "Error"
        )
        scope.launch {

            delay(5 * 1000L)

            // Flush the queued events every 5 seconds
            while (true) {
                sendBatch()
                delay(5 * 1000L)
            }

        }
    }

    /**
     * Returns at once; the event is queued and logged as processed later on the scope, before any
     * network send.
     */
    override fun sendEvent(event: String, parameters: Map<String, Any?>?) {
        scope.launch {
            batchMutex.withLock {
                batch.add(
                    InternalTrackerEvent(
                        eventName = event,
                        propertyValues = parameters
                    )
                )
                analyticsLogEventProcessed(tracker = this@InternalTracker, event, parameters)
            }
        }
    }

    fun handleLogOutEvent(eventName: String, parameters: Map<String, Any?>?) {
        sendEventImmediately(event = eventName, parameters)
    }

    /**
     * Bypasses the queue and mutex; the send result is ignored, so a failed logout event is
     * dropped, not retried.
     */
    private fun sendEventImmediately(event: String, parameters: Map<String, Any?>?) {
        scope.launch {
            val trackerBatch = buildBatchUpdate(
                listOf(
                    InternalTrackerEvent(
                        eventName = event,
                        propertyValues = parameters
                    )
                )
            )
            doSendBatch(trackerBatch)
        }
    }

    private suspend fun sendBatch() {
        // The lock is held across the network call, so sendEvent coroutines wait until it ends and
        // the clear cannot drop events added mid-send. On failure the queue is kept and retried
        // next tick with any newer events.
        batchMutex.withLock {
            if (batch.isNotEmpty()) {
                val trackerBatch = buildBatchUpdate(batch.toList())
                if (trySendBatch(trackerBatch)) batch.clear()
            }
        }
    }

    private suspend fun doSendBatch(batch: InternalTrackerEventsBatch) {
        trySendBatch(batch)
    }

    private suspend fun trySendBatch(batch: InternalTrackerEventsBatch): Boolean {
        return try {
            analyticsNetworkApi.trackEvent(batch)
            true
        } catch (e: Exception) {
            val batchInfo = getTrackerInfo()
            Timber.tag("InternalTracker").d("sendBatch error: $e. $batchInfo")
            false
        }
    }

    /**
     * Reads the queue field, not the batch being sent, so logout failures log the queue's
     * identity.
     */
    private fun getTrackerInfo(): String {
        return "Batch:${System.identityHashCode(batch)}. Class: ${System.identityHashCode(this)}"
    }

    private suspend fun buildBatchUpdate(
        batch : List<InternalTrackerEvent>
    ): InternalTrackerEventsBatch {

        val appID = configuration.appID
        val build = configuration.build
        val version = configuration.version
        val platform = configuration.platform
        val deviceID = configuration.deviceID
        // Null when not authorized; otherwise suspends until the user flow emits and takes that
        // first value's id.
        val userID = if (authDataFeature.getIsAuthorized()) userFeature.user.first().id else null

        return InternalTrackerEventsBatch(
            appId = appID,
            appBuild = build,
            appVersion = version,
            platform = platform,
            deviceId = deviceID,
            userId = userID,
            events = batch
        )
    }
}
