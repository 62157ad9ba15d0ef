/*
 * Reports the mobile top-up flow's user actions as analytics events. Each public method hands one
 * fixed event name to the injected HandleStandardEventUseCase, and three of them also pass a small
 * parameter map. All methods share one tracker set, so every event of the flow goes to the same
 * two trackers. No method keeps state, so calls may come in any order.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.domain.Tracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker
import kotlin.reflect.KClass

/**
 * The use case is the only dependency, and it receives the tracker set, the event name and the
 * parameters on every call.
 */
class AnalyticsFeatureTopUpImpl(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
) : AnalyticsFeatureTopUp {

    // Trackers that receive every event of this feature
    private val trackers: Set<KClass<out Tracker>> = setOf(
        InternalTracker::class,
        FirebaseTracker::class,
    )

    /**
     * Events without extra data pass null rather than an empty map as the parameter argument, as
     * do the other no-argument methods below.
     */
    override fun mobileTopUpVisited() {
        handleStandardEventUseCase(trackers, MOBILE_TOP_UP_VISITED, null)
    }

    override fun mobileTopUpOnboardingContinued() {
        handleStandardEventUseCase(trackers, MOBILE_TOP_UP_ONBOARDING_CONTINUED, null)
    }

    override fun mobileTopUpNewTopUpClickHistory() {
        handleStandardEventUseCase(trackers, MOBILE_TOP_UP_NEW_TOP_UP_CLICK_HISTORY, null)
    }

    override fun mobileTopUpContactClickHistory() {
        handleStandardEventUseCase(trackers, MOBILE_TOP_UP_CONTACT_CLICK_HISTORY, null)
    }

    override fun mobileTopUpRecordClickedHistory() {
        handleStandardEventUseCase(trackers, MOBILE_TOP_UP_RECORD_CLICKED_HISTORY, null)
    }

    override fun mobileTopUpTopUpAgainClickedRecord() {
        handleStandardEventUseCase(trackers, MOBILE_TOP_UP_TOP_UP_AGAIN_CLICKED_RECORD, null)
    }

    /**
     * The country string goes unchanged under the key "country". mobileTopUpUnavailable uses the
     * same key, so the two events line up per country.
     */
    override fun mobileTopUpSelected(country: String) {
        handleStandardEventUseCase(
            trackers,
            MOBILE_TOP_UP_SELECTED,
            mapOf(
                PARAM_COUNTRY to country,
            ),
        )
    }

    override fun mobileTopUpUnavailable(country: String) {
        handleStandardEventUseCase(
            trackers,
            MOBILE_TOP_UP_UNAVAILABLE,
            mapOf(
                PARAM_COUNTRY to country,
            ),
        )
    }

    /**
     * The amount is turned into text with Double.toString, so 12.5 is sent as "12.5" and 10.0 as
     * "10.0", while productType stays a Boolean. The map therefore mixes value types and is
     * inferred as Map<String, Any>.
     */
    override fun mobileTopUpProductSelected(amount: Double, productType: Boolean) {
        handleStandardEventUseCase(
            trackers,
            MOBILE_TOP_UP_PRODUCT_SELECTED,
            mapOf(
                PARAM_AMOUNT to amount.toString(),
                PARAM_PRODUCT_TYPE to productType,
            ),
        )
    }

    override fun mobileTopUpCheckoutBegan() {
        handleStandardEventUseCase(trackers, MOBILE_TOP_UP_CHECKOUT_BEGAN, null)
    }

    override fun mobileTopUpCompleted() {
        handleStandardEventUseCase(trackers, MOBILE_TOP_UP_COMPLETED, null)
    }

    override fun mobileTopUpFailed() {
        handleStandardEventUseCase(trackers, MOBILE_TOP_UP_FAILED, null)
    }

    /**
     * Event names are lowercase snake_case with the "mobiletopup_" prefix, and the parameter keys
     * here are shared by the selected, unavailable and product-selected events.
     */
    private companion object {
        const val MOBILE_TOP_UP_VISITED = "mobiletopup_visited"
        const val MOBILE_TOP_UP_ONBOARDING_CONTINUED = "mobiletopup_onboarding_continued"

        const val MOBILE_TOP_UP_NEW_TOP_UP_CLICK_HISTORY = "mobiletopup_newtopup_click_history"
        const val MOBILE_TOP_UP_CONTACT_CLICK_HISTORY = "mobiletopup_contact_click_history"

        const val MOBILE_TOP_UP_RECORD_CLICKED_HISTORY = "mobiletopup_record_clicked_history"
        const val MOBILE_TOP_UP_TOP_UP_AGAIN_CLICKED_RECORD = "mobiletopup_topupagain_clicked_record"

        const val MOBILE_TOP_UP_SELECTED = "mobiletopup_selected"
        const val MOBILE_TOP_UP_UNAVAILABLE = "mobiletopup_unavailable"

        const val MOBILE_TOP_UP_PRODUCT_SELECTED = "mobiletopup_product_selected"

        const val MOBILE_TOP_UP_CHECKOUT_BEGAN = "mobiletopup_checkout_began"
        const val MOBILE_TOP_UP_COMPLETED = "mobiletopup_completed"
        const val MOBILE_TOP_UP_FAILED = "mobiletopup_failed"

        const val PARAM_COUNTRY = "country"
        const val PARAM_AMOUNT = "amount"
        const val PARAM_PRODUCT_TYPE = "product_type"
    }

}
