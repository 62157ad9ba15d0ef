/*
 * Reports welcome-offer screen events by calling HandleStandardEventUseCase with the Firebase and
 * Internal trackers, an inline event name and optional parameters. Calls keep no state and can
 * come in any order.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker

class AnalyticsFeatureWelcomeOffersImpl(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
) : AnalyticsFeatureWelcomeOffers {
    /**
     * Each method builds its own tracker set on every call, listing the same two tracker classes
     * as the top-up feature but in the other order.
     */
    override fun destinationsVisited() {
        handleStandardEventUseCase(
            setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            "intro_offers_destinations_visited",
            null,
        )
    }

    /**
     * The region argument is sent under the key "country", the same key introOffersVisited uses.
     */
    override fun destinationSelected(region: String) {
        handleStandardEventUseCase(
            setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            "intro_offers_destination_selected",
            mapOf(
                PARAM_COUNTRY to region,
            ),
        )
    }

    override fun introOffersVisited(region: String) {
        handleStandardEventUseCase(
            setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            "intro_offers_visited",
            mapOf(
                PARAM_COUNTRY to region,
            ),
        )
    }

    /**
     * Only the offer id is sent, passed as given under "offer_id".
     */
    override fun offerSelected(id: String) {
        handleStandardEventUseCase(
            setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            "intro_offers_offer_selected",
            mapOf(
                PARAM_OFFER_ID to id,
            ),
        )
    }

    private companion object {
        const val PARAM_COUNTRY = "country"
        const val PARAM_OFFER_ID = "offer_id"
    }
}
