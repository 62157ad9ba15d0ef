/*
 * Queues analytics events in memory and uploads them in batches from a background timer. send
 * appends to a shared list under its lock. A Timer calls sendBatch right away and then every five
 * seconds. sendBatch skips when the queue is empty or an upload is still running; otherwise it
 * snapshots the queue in a coroutine, wraps it with app and device details and posts it. Only the
 * snapshotted events are removed, and only after success.
 */
package com.soldetix.android.mvvm.modules.analytics

import android.content.Context
import com.soldetix.android.mvvm.modules.analytics.model.YollaEvent
import com.soldetix.android.mvvm.modules.analytics.model.YollaEventTracker
import com.soldetix.android.mvvm.modules.analytics.model.YollaEventTrackerConfiguration
import com.soldetix.android.mvvm.modules.analytics.model.YollaEventsBatch
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.utils.AndroidUtils
import com.soldetix.android.utils.Log
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class YollaEventTrackerDefault(context: Context) : YollaEventTracker {

    private val networkService: YollaService by KoinJavaComponent.inject(YollaService::class.java)
    /**
     * Pending events, shared by send and the upload coroutine; every access is synchronized on
     * this list.
     */
    private val batch = ArrayList<YollaEvent>()
    /**
     * Makes sure at most one upload is in flight: sendBatch sets it, and the coroutine's finally
     * block clears it.
     */
    private val uploading = AtomicBoolean(false)
    override var defaultParameters: Map<String, Any> = hashMapOf()
    override var userID: String? = null
    private val configuration: YollaEventTrackerConfiguration
    private val batchTimer: Timer
    val scope = CoroutineScope(Dispatchers.Default) // create a new CoroutineScope

    init {
        val appID = context.packageName
        val build = AndroidUtils.getAppVersionCode(context)
        val version = AndroidUtils.getAppVersionName(context)
        val deviceID = AndroidUtils.getDeviceUID(context)
        configuration = YollaEventTrackerConfiguration(appID, build, version, deviceID)

        // schedule a batch sending job periodically
        batchTimer = Timer().apply {
            // run the job every 5 seconds
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    sendBatch()
                }
            }, 0, TimeUnit.SECONDS.toMillis(5)) // period in milliseconds
        }
    }

    companion object {
        /**
         * Each call creates a new tracker, which starts its own timer and keeps its own queue.
         */
        fun getInstance(context: Context): YollaEventTracker {
            return YollaEventTrackerDefault(context)
        }
    }

    override fun send(event: String, parameters: Map<String, Any>?) {
        synchronized(batch) {
            batch.add(YollaEvent(event, parameters))
        }
    }

    private fun sendBatch() {
        // Cheap early exit: quiet ticks launch no coroutine and leave the upload flag alone.
        if (synchronized(batch) { batch.isEmpty() }) return
        // If a slow upload is still running when the next tick fires, compareAndSet fails and that
        // tick returns without launching.
        if (!uploading.compareAndSet(false, true)) return
        scope.launch {
            // The copy lets the network call work on a stable list while send keeps appending to
            // the original.
            val sent = synchronized(batch) { ArrayList(batch) }
            val batchUpdate = buildBatchUpdate().apply {
                events.addAll(sent)
            }
            try {
                // Suppose three events are snapshotted and two arrive during the call. Clearing
                // the first three afterwards leaves the two newer ones for the next tick.
                networkService.trackEvent(batchUpdate)
                // The sent events are removed only after a successful call. On failure the events stay
                // queued and go out again on the next tick.
                synchronized(batch) { batch.subList(0, sent.size).clear() }
            } catch (error: Exception) {
                Log.e("send events failed with error: ${error}")
            } finally {
                // Runs on success and on failure; without it, one failed upload would block every
                // later tick.
                uploading.set(false)
            }
        }
    }

    /**
     * userID is read when each batch is built, so a change applies from the next upload on.
     */
    private fun buildBatchUpdate(): YollaEventsBatch {
        return YollaEventsBatch(
            appId = this.configuration.appID,
            appBuild = this.configuration.build,
            appVersion = this.configuration.version,
            platform = this.configuration.platform,
            deviceId =this.configuration.deviceID,
         userId = this.userID
        )
    }
}
