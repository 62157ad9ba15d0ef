/*
 * Turns each account analytics call into a named event and sends it through
 * HandleStandardEventUseCase to a chosen set of tracker classes; logout goes to
 * HandleLogoutEventUseCase instead. Each method builds its own destination set, event name and
 * optional string parameter map, so the class holds no state and calls can come in any order.
 * Destinations are chosen by KClass: most events go to CleverTapTracker, FirebaseTracker and
 * InternalTracker, while aliasVisited, rateUsDialogVisited and rateUsRejected skip
 * CleverTapTracker.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.domain.HandleLogoutEventUseCase
import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.entity.InviteAttemptedMethod
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker

internal class AnalyticsFeatureAccountImpl(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
    private val handleLogoutEventUseCase: HandleLogoutEventUseCase,
) : AnalyticsFeatureAccount {

    /**
     * Sent only to the Firebase and internal trackers, and passes null params, so no parameter map
     * is built for this event.
     */
    override fun aliasVisited() {
        handleStandardEventUseCase(
            destinations = setOf(FirebaseTracker::class, InternalTracker::class),
            eventName = ALIAS_VISITED,
            params = null
        )
    }

    /**
     * Alias request, verification and activation share the full three-tracker set and carry no
     * parameters.
     */
    override fun aliasRequested() {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = ALIAS_REQUESTED,
            params = null
        )
    }

    override fun aliasVerified() {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = ALIAS_VERIFIED,
            params = null
        )
    }

    override fun aliasActivated() {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = ALIAS_ACTIVATED,
            params = null
        )
    }

    /**
     * The method argument is reduced to its stringValue under the single key "method", so trackers
     * never see the InviteAttemptedMethod object itself.
     */
    override fun inviteAttempted(method: InviteAttemptedMethod) {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = INVITE_ATTEMPTED,
            params = mapOf(PARAM_METHOD to method.stringValue)
        )
    }

    override fun rateUsDialogVisited() {
        handleStandardEventUseCase(
            destinations = setOf(FirebaseTracker::class, InternalTracker::class),
            eventName = RATEUS_DIALOG_VISITED,
            params = null
        )
    }

    /**
     * The rating is converted with toString, so 4 stars is sent as "4" under the key "stars";
     * nothing here checks the range, so 0 or negative values pass through unchanged.
     */
    override fun rateUsDone(stars: Int) {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = RATEUS_DONE,
            params = mapOf(PARAM_STARS to stars.toString())
        )
    }

    override fun rateUsHelp() {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = RATEUS_HELP,
            params = null
        )
    }

    /**
     * Like aliasVisited and rateUsDialogVisited, this event leaves out CleverTapTracker; to
     * include it, CleverTapTracker::class must be added to this set.
     */
    override fun rateUsRejected() {
        handleStandardEventUseCase(
            destinations = setOf(FirebaseTracker::class, InternalTracker::class),
            eventName = RATEUS_REJECTED,
            params = null
        )
    }

    override fun rateUsStoreOpened() {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = RATEUS_STORE_OPENED,
            params = null
        )
    }

    /**
     * Logout bypasses the standard event path entirely; what it records or clears is decided by
     * HandleLogoutEventUseCase, which receives no arguments from here.
     */
    override fun loggedOut() {
        handleLogoutEventUseCase()
    }

    override fun supportContact() {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = SUPPORT_CONTACT,
            params = null
        )
    }

    /**
     * Unlike the other visit events, FAQ visits also go to CleverTapTracker.
     */
    override fun supportFAQVisited() {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = SUPPORT_FAQ_VISITED,
            params = null
        )
    }

    /**
     * These strings are the literal event names and keys passed to the trackers, so changing a
     * value changes what is reported, not just the code.
     */
    private companion object {
        const val ALIAS_ACTIVATED = "alias_activated"
        const val ALIAS_REQUESTED = "alias_requested"
        const val ALIAS_VERIFIED = "alias_verified"
        const val ALIAS_VISITED = "alias_visited"
        const val INVITE_ATTEMPTED = "invite_attempted"
        /**
         * PARAM_METHOD and PARAM_STARS are parameter keys inside the params map, not event names.
         */
        const val PARAM_METHOD = "method"
        const val PARAM_STARS = "stars"
        const val RATEUS_DIALOG_VISITED = "rateus_dialog_visited"
        const val RATEUS_DONE = "rateus_done"
        const val RATEUS_HELP = "rateus_help"
        const val RATEUS_REJECTED = "rateus_rejected"
        const val RATEUS_STORE_OPENED = "rateus_store_opened"
        const val SUPPORT_CONTACT = "support_contact"
        const val SUPPORT_FAQ_VISITED = "support_faq_visited"
    }
}
