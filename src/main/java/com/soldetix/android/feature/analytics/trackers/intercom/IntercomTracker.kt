/*
 * Passes each analytics event and its parameters unchanged to the Intercom feature, then records
 * through the shared analytics log helper that this tracker processed it.
 */
package com.soldetix.android.feature.analytics.trackers.intercom

import com.soldetix.android.feature.analytics.domain.Tracker
import com.soldetix.android.feature.analytics.utils.analyticsLogEventProcessed
import com.soldetix.android.feature.intercom.IntercomFeature

class IntercomTracker(
    private val intercomFeature: IntercomFeature
) : Tracker {

    override fun sendEvent(event: String, parameters: Map<String, Any?>?) {
        intercomFeature.sendEvent(event, parameters)
        analyticsLogEventProcessed(tracker = this, event, parameters)
    }

}
