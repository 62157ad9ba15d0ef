/*
 * Turns each registration and onboarding step into an analytics event and passes it to a use case
 * along with the set of tracker classes that should receive it. Most methods build an optional
 * parameter map from their arguments. Where a country or method may be null, it is replaced with
 * the Unknown fallback. They then call HandleStandardEventUseCase with a fixed destination set and
 * an event name from the private companion. Two steps take other routes: signedUp goes to
 * HandleSignedUpEventUseCase and accContactCountries goes to
 * HandleAccContactCountriesEventUseCase, so their destinations and parameters are chosen there.
 * The class keeps no state of its own, so calls may come in any order.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.domain.HandleAccContactCountriesEventUseCase
import com.soldetix.android.feature.analytics.domain.HandleSignedUpEventUseCase
import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.entity.SignUpMethod
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerTracker
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.facebook.FacebookTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker
import com.soldetix.android.feature.contacts.api.models.Contact

internal class AnalyticsFeatureRegistrationImpl(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
    private val handleSignedUpEventUseCase: HandleSignedUpEventUseCase,
    private val handleAccContactCountriesEventUseCase: HandleAccContactCountriesEventUseCase,
) : AnalyticsFeatureRegistration {
    /**
     * Has the widest destination set in this class, all five tracker classes, and sends no
     * parameters.
     */
    override fun onboardingBegan() {
        handleStandardEventUseCase(
            destinations = setOf(
                AppsflyerTracker::class,
                CleverTapTracker::class,
                FacebookTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = REG_ONBOARDING_BEGAN,
            params = null,
        )
    }

    override fun onboardingCompleted(screenNumber: Int?) {
        // A null screenNumber sends the event with null params rather than an empty map, while a
        // value such as 3 gives the single entry screen_number to 3.
        val params = screenNumber?.let { mapOf(PARAM_SCREEN_NUMBER to it) }
        handleStandardEventUseCase(
            destinations = setOf(
                FacebookTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = REG_ONBOARDING_COMPLETED,
            params = params,
        )
    }

    override fun phoneEntered(
        country: String?,
        method: SignUpMethod?,
        phone: String,
    ) {
        // A missing country or method becomes Unknown, so this map always carries three keys; the
        // phone string is passed through as given.
        val params = mapOf(
            PARAM_COUNTRY to (country ?: UNKNOWN_VALUE),
            PARAM_METHOD to (method ?: UNKNOWN_VALUE),
            PARAM_PHONE to phone,
        )
        handleStandardEventUseCase(
            destinations = setOf(
                AppsflyerTracker::class,
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = REG_PHONE_ENTERED,
            params = params,
        )
    }

    override fun phoneEnteredInvalid(
        country: String?,
        phone: String,
    ) {
        val params = mapOf(
            PARAM_COUNTRY to (country ?: UNKNOWN_VALUE),
            PARAM_PHONE to phone,
        )
        handleStandardEventUseCase(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = REG_PHONE_ENTERED_INVALID,
            params = params,
        )
    }

    override fun verifyRequested(
        method: SignUpMethod,
        country: String?,
    ) {
        // Unlike phoneEntered, method is non-null here and goes in as its stringValue, so only a
        // missing country needs the fallback.
        val params = mapOf(
            PARAM_METHOD to method.stringValue,
            PARAM_COUNTRY to (country ?: UNKNOWN_VALUE),
        )
        handleStandardEventUseCase(
            destinations = setOf(
              FirebaseTracker::class,
              InternalTracker::class
            ),
            eventName = REG_VERIFY_REQUESTED,
            params = params,
        )
    }

    override fun pinEntered(
        auto: Boolean,
        method: SignUpMethod,
    ) {
        // The map mixes a Boolean with a String, so the use case receives values of more than one
        // type.
        val params = mapOf(
            PARAM_AUTO to auto,
            PARAM_METHOD to method.stringValue,
        )
        handleStandardEventUseCase(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = REG_PIN_ENTERED,
            params = params,
        )
    }

    override fun signedUp(
        method: SignUpMethod?,
        country: String?,
    ) {
        // No destination set or event name is given here; which trackers get the sign-up event,
        // and under what name, is decided inside HandleSignedUpEventUseCase from the nullable
        // method and country.
        handleSignedUpEventUseCase(
            method = method,
            country = country,
        )
    }

    override fun restrictDataProcessing() {
        handleStandardEventUseCase(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = RESTRICT_DATA_PROCESSING,
            params = null,
        )
    }

    override fun preloginSupportContact() {
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = REG_PRELOGIN_SUPPORT_CONTACT,
            params = null,
        )
    }

    /**
     * The three permission methods share one destination set and the perm_name key and differ only
     * in event name, so changing where permission events go means editing all three sets.
     */
    override fun permissionRequested(permissionName: String) {
        val params = mapOf(PARAM_PERM_NAME to permissionName)
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = REG_PERMISSION_REQUESTED,
            params = params,
        )
    }

    override fun permissionAccepted(permissionName: String) {
        val params = mapOf(PARAM_PERM_NAME to permissionName)
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = REG_PERMISSION_ACCEPTED,
            params = params,
        )
    }

    override fun permissionDeclined(permissionName: String) {
        val params = mapOf(PARAM_PERM_NAME to permissionName)
        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = REG_PERMISSION_DECLINED,
            params = params,
        )
    }

    override fun accContactCountries(contacts: List<Contact>) {
        // The contact list is handed over whole; how it becomes event data is left to the use
        // case.
        handleAccContactCountriesEventUseCase(contacts)
    }

    override fun autodetektRegion(
        country: String,
        method: String
    ) {
        val params = mapOf(
            PARAM_COUNTRY to country,
            PARAM_METHOD to method,
        )
        // Only InternalTracker receives this event, and because country and method are non-null
        // Strings here, no Unknown fallback is applied.
        handleStandardEventUseCase(
            destinations = setOf(InternalTracker::class),
            eventName = REG_AUTODETEKT_REGION,
            params = params,
        )
    }

    /**
     * Event names and keys are private to this class. AnalyticsFeatureServicesImpl declares its
     * own copies of the country key and the Unknown string, so renaming either means changing both
     * classes to keep the sent values matched.
     */
    private companion object {
        const val REG_ONBOARDING_BEGAN = "reg_onboarding_began"
        const val REG_ONBOARDING_COMPLETED = "reg_onboarding_completed"
        const val REG_PHONE_ENTERED = "reg_phone_entered"
        const val REG_PHONE_ENTERED_INVALID = "reg_phone_entered_invalid"
        const val REG_VERIFY_REQUESTED = "reg_verify_requested"
        const val REG_PIN_ENTERED = "reg_pin_entered"
        const val REG_PRELOGIN_SUPPORT_CONTACT = "reg_prelogin_support_contact"
        const val REG_PERMISSION_REQUESTED = "reg_permission_requested"
        const val REG_PERMISSION_ACCEPTED = "reg_permission_accepted"
        const val REG_PERMISSION_DECLINED = "reg_permission_declined"
        const val RESTRICT_DATA_PROCESSING = "Restrict_data_processing"

        const val REG_AUTODETEKT_REGION = "reg_autodetekt_region"

        const val PARAM_COUNTRY = "country"
        const val PARAM_METHOD = "method"
        const val PARAM_PHONE = "phone"
        const val PARAM_AUTO = "auto"
        const val PARAM_PERM_NAME = "perm_name"
        const val PARAM_SCREEN_NUMBER = "screen_number"

        /**
         * Sent in place of a null country or method so those keys are never absent from the map.
         */
        const val UNKNOWN_VALUE = "Unknown"
    }
}
