/*
 * Reports a logout without parameters. CleverTap and Firebase receive it through the shared
 * HandleStandardEventUseCase. The internal tracker receives it afterwards through its own
 * handleLogOutEvent method.
 */
package com.soldetix.android.feature.analytics.domain

import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker

class HandleLogoutEventUseCase(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
    private val internalTracker: InternalTracker
) {

    operator fun invoke() {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
            ),
            eventName = REG_LOGGED_OUT,
            params = null
        )
        // InternalTracker is not in the destinations set above, so this call is its only delivery
        // of the logout event.
        internalTracker.handleLogOutEvent(eventName = REG_LOGGED_OUT, parameters = null)
    }

    private companion object {
        const val REG_LOGGED_OUT = "reg_logged_out"
    }
}
