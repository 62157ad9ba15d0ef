/*
 * Contract for onboarding and registration analytics: onboarding start and finish, phone entry and
 * verification, PIN entry, region detection, sign-up, runtime permission outcomes, contact
 * countries, data-processing restriction and pre-login support contact. Several country and method
 * parameters are nullable, so callers may report them before these values are known.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.entity.SignUpMethod
import com.soldetix.android.feature.contacts.api.models.Contact

interface AnalyticsFeatureRegistration {

    fun onboardingBegan()

    /**
     * The screen number is nullable, so completion can be reported without one.
     */
    fun onboardingCompleted(screenNumber: Int?)

    fun phoneEntered(
        country: String?,
        method: SignUpMethod?,
        phone: String
    )

    fun verifyRequested(
        method: SignUpMethod,
        country: String?
    )

    fun phoneEnteredInvalid(country: String?, phone: String)

    fun pinEntered(auto: Boolean, method: SignUpMethod)

    fun autodetektRegion(country: String, method: String)

    fun signedUp(method: SignUpMethod?, country: String?)

    fun permissionRequested(permissionName: String)

    fun permissionAccepted(permissionName: String)

    fun permissionDeclined(permissionName: String)

    /**
     * Takes the contact list itself, leaving any country derivation to the implementation.
     */
    fun accContactCountries(contacts: List<Contact>)

    fun restrictDataProcessing()

    fun preloginSupportContact()
}
