/*
 * Reports app-wide events (launch, deep links, language changes, pushes and the contacts
 * permission flow) by passing each one to HandleStandardEventUseCase. Each call carries an event
 * name, a parameter map or null, and the set of tracker classes to reach. The methods are
 * independent and keep no state. All event names and keys come from the private companion
 * constants.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerTracker
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.facebook.FacebookTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker

class AnalyticsFeatureCommonImpl(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
) : AnalyticsFeatureCommon {

    /**
     * The only event in this class routed to AppsflyerTracker. It reaches all five trackers and
     * carries no parameters.
     */
    override fun appLaunched() {
        handleStandardEventUseCase(
            destinations = setOf(
                AppsflyerTracker::class,
                CleverTapTracker::class,
                FacebookTracker::class,
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = APP_LAUNCHED,
            params = null
        )
    }

    /**
     * buildMap always adds url and adds click_action only when it is non-null. For example,
     * deepLink("a", null) sends just {url=a}.
     */
    override fun deepLink(url: String, clickAction: String?) {
        handleStandardEventUseCase(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEEPLINK,
            params = buildMap {
                put(PARAM_URL, url)
                clickAction?.let { put(PARAM_CLICK_ACTION, it) }
            },
        )
    }

    /**
     * A null previous language is reported as "Unknown", so both keys are always present.
     */
    override fun languageChanged(previousLanguage: String?, selectedLanguage: String) {
        handleStandardEventUseCase(
            destinations = setOf(
                InternalTracker::class,
            ),
            eventName = LANGUAGE_CHANGED,
            params = mapOf(
                PARAM_PREVIOUS_LANGUAGE to (previousLanguage ?: UNKNOWN),
                PARAM_SELECTED_LANGUAGE to selectedLanguage
            )
        )
    }

    override fun pushReceived(event: String) {
        handleStandardEventUseCase(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = PUSH_RECEIVED,
            params = mapOf(
                PARAM_EVENT to event
            )
        )
    }

    /**
     * The request and its result are separate events on the same three trackers. The request event
     * carries no parameters.
     */
    override fun actPermContactsRequested() {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = ACT_PERM_CONTACTS_REQUESTED,
            params = null
        )
    }

    /**
     * The grant flag is sent as a Boolean under the enabled key.
     */
    override fun actPermContactsResult(isGranted: Boolean) {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = ACT_PERM_CONTACTS_RESULT,
            params = mapOf(
                PARAM_ENABLED to isGranted
            )
        )
    }

    /**
     * Event names and keys as trackers receive them. UNKNOWN has the same value as the one in
     * AnalyticsFeatureCallsImpl because each companion is private and cannot share it.
     */
    private companion object {
        const val ACT_PERM_CONTACTS_REQUESTED = "act_perm_contacts_requested"
        const val ACT_PERM_CONTACTS_RESULT = "act_perm_contacts_result"
        const val APP_LAUNCHED = "app_launched"
        const val DEEPLINK = "deeplink"
        const val LANGUAGE_CHANGED = "language_changed"
        const val PUSH_RECEIVED = "push_received"

        const val PARAM_CLICK_ACTION = "click_action"
        const val PARAM_ENABLED = "enabled"
        const val PARAM_EVENT = "event"
        const val PARAM_PREVIOUS_LANGUAGE = "previous_language"
        const val PARAM_SELECTED_LANGUAGE = "selected_language"
        const val PARAM_URL = "url"

        const val UNKNOWN = "Unknown"
    }
}
