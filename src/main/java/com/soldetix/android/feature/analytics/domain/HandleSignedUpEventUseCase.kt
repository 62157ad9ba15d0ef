/*
 * Reports a sign-up to the analytics trackers and replaces a null method or country with Unknown.
 * The same country and method map goes as reg_signed_up to CleverTap, Facebook and the internal
 * tracker, and as sign_up to Firebase. Appsflyer and Facebook are then called directly, so
 * Facebook receives both a generic event and its own sign-up call.
 */
package com.soldetix.android.feature.analytics.domain

import com.soldetix.android.feature.analytics.entity.SignUpMethod
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerTracker
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.facebook.FacebookTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker

class HandleSignedUpEventUseCase(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
    private val appsflyerTracker: AppsflyerTracker,
    private val facebookTracker: FacebookTracker,
) {
    private companion object {
        const val REG_SIGNED_UP = "reg_signed_up"
        const val SIGN_UP = "sign_up"
        const val PARAM_COUNTRY = "country"
        const val PARAM_METHOD = "method"
        const val UNKNOWN_VALUE = "Unknown"
    }

    operator fun invoke(method: SignUpMethod?, country: String?) {
        val englishCountry = country ?: UNKNOWN_VALUE
        val methodString = method?.stringValue ?: UNKNOWN_VALUE
        handleStandardEventUseCase(
            setOf(
                CleverTapTracker::class,
                FacebookTracker::class,
                InternalTracker::class,
            ),
            REG_SIGNED_UP,
            params = mapOf(PARAM_COUNTRY to englishCountry, PARAM_METHOD to methodString),
        )
        handleStandardEventUseCase(
            setOf(FirebaseTracker::class),
            SIGN_UP,
            params = mapOf(PARAM_COUNTRY to englishCountry, PARAM_METHOD to methodString),
        )
        // Appsflyer gets no generic event above, so this direct call is its only sign-up report.
        appsflyerTracker.handleSignedUp(methodString, englishCountry)
        facebookTracker.handleSignedUp(methodString, englishCountry)
    }
}
