/*
 * Forwards an event to the chosen trackers and sends nothing while the end-to-end analytics gate
 * is active.
 */
package com.soldetix.android.feature.analytics.domain

import android.content.Context
import com.soldetix.android.feature.analytics.E2eAnalyticsGate
import kotlin.reflect.KClass

class HandleStandardEventUseCase(
    private val context: Context,
    trackers: Set<Tracker>,
) {
    /**
     * Keyed by exact runtime class, so a destination with no tracker of that very class is skipped
     * silently.
     */
    private val trackerMap = trackers.associateBy { it::class }

    operator fun invoke(
        destinations: Set<KClass<out Tracker>>,
        eventName: String,
        params: Map<String, Any?>?,
    ) {
        if (E2eAnalyticsGate.isActive(context)) return
        destinations.forEach { trackerKClass ->
            trackerMap[trackerKClass]?.sendEvent(eventName, params)
        }
    }
}
