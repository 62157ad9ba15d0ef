/*
 * Forwards the single bonuses event to HandleStandardEventUseCase, sending it to all three tracker
 * classes without parameters.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker

internal class AnalyticsFeatureBonusesImpl(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
) : AnalyticsFeatureBonuses {

    /**
     * Each call makes one use-case invocation with a freshly built destination set.
     */
    override fun testProgramVisited() {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = TEST_PROGRAM_VISITED,
            params = null
        )
    }

    /**
     * Trackers receive this exact string, so changing it renames the reported event.
     */
    private companion object {
        const val TEST_PROGRAM_VISITED = "test_program_visited"
    }
}
