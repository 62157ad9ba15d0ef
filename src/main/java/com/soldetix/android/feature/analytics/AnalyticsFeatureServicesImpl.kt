/*
 * Maps each service-screen action to a named event and passes it to HandleStandardEventUseCase
 * with the tracker classes that should receive it. Visit and click methods send no parameters. The
 * others build a small map, putting Unknown in place of a missing country. The class holds only
 * the use case, so calls share no state and may arrive in any order.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.facebook.FacebookTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker

internal class AnalyticsFeatureServicesImpl(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
) : AnalyticsFeatureServices {

    override fun mobileTopUpVisited() {
        handleStandardEventUseCase(
            setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ), MOBILETOPUP_VISITED, null
        )
    }

    override fun mobileTopUpSelected(country: String) {
        // The country parameter is non-null, so it is passed through without a fallback.
        val params =
            mapOf(
                PARAM_COUNTRY to country
            )
        handleStandardEventUseCase(
            setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ), MOBILETOPUP_SELECTED, params
        )
    }

    override fun smsDialogVisited(
        homeCountry: String?,
        destinationCountry: String?,
        source: String?,
    ) {
        // buildMap lets source be left out when null, while both country keys always appear. For
        // example, homeCountry null, destinationCountry "DE" and source null gives only
        // home_country to Unknown and destination_country to DE.
        val params =
            buildMap {
                put(PARAM_HOME_COUNTRY, homeCountry ?: UNKNOWN)
                put(PARAM_DESTINATION_COUNTRY, destinationCountry ?: UNKNOWN)
                source?.let { put(PARAM_SOURCE, it) }
            }
        handleStandardEventUseCase(
            setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ), SMS_DIALOG_VISITED, params
        )
    }

    override fun smsMenuClicked() {
        handleStandardEventUseCase(
            setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ), SMS_MENU_CLICKED, null
        )
    }

    override fun smsSent(amount: Double, country: String?, homeCountry: String?) {
        // The amount stays a Double in the map, and both country keys fall back to Unknown when
        // null.
        val params =
            mapOf(
                PARAM_AMOUNT to amount,
                PARAM_COUNTRY to (country ?: UNKNOWN),
                PARAM_HOME_COUNTRY to (homeCountry ?: UNKNOWN)
            )
        // smsSent is the only event in this class that also goes to FacebookTracker.
        handleStandardEventUseCase(
            setOf(
                CleverTapTracker::class,
                FacebookTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ), SMS_SENT, params
        )
    }

    override fun whatsNewVisited() {
        handleStandardEventUseCase(
            setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ), WHATSNEW_VISITED, null
        )
    }

    override fun esimVisited() {
        handleStandardEventUseCase(
            setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ), ESIM_VISITED, null
        )
    }

    override fun moneyTransferVisited() {
        // Money transfer visits go to InternalTracker alone, unlike every other event in this
        // class.
        handleStandardEventUseCase(
            setOf(InternalTracker::class),
            MONEY_TRANSFER_VISITED, null
        )
    }

    override fun reachMeVisited() {
        handleStandardEventUseCase(
            setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ), REACH_ME_VISITED, null
        )
    }

    /**
     * These names and keys are private. The country key and the Unknown string repeat values
     * declared separately in AnalyticsFeatureRegistrationImpl, so the two classes must be edited
     * together to stay matched.
     */
    private companion object {
        const val MOBILETOPUP_VISITED = "mobiletopup_visited"
        const val MOBILETOPUP_SELECTED = "mobiletopup_selected"
        const val SMS_DIALOG_VISITED = "sms_dialog_visited"
        const val SMS_MENU_CLICKED = "sms_menu_clicked"
        const val SMS_SENT = "sms_sent"
        const val WHATSNEW_VISITED = "whatsnew_visited"
        const val ESIM_VISITED = "esim_visited"
        const val MONEY_TRANSFER_VISITED = "money_transfer_visited"
        const val REACH_ME_VISITED = "reach_me_visited"

        const val PARAM_COUNTRY = "country"
        const val PARAM_HOME_COUNTRY = "home_country"
        const val PARAM_DESTINATION_COUNTRY = "destination_country"
        const val PARAM_SOURCE = "source"
        const val PARAM_AMOUNT = "amount"

        const val UNKNOWN = "Unknown"
    }
}
