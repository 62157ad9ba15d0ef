/*
 * Declares dial pad navigation as a SharedFlow of DialPadNavigationEvent plus one method per
 * destination; unlike StateFlow, a SharedFlow need not hold a current value.
 */
package com.soldetix.android.feature.dialpad.api

import com.soldetix.android.feature.dialpad.api.entity.DialPadNavigationEvent
import kotlinx.coroutines.flow.SharedFlow

interface DialPadNavigationFeature {
    val navigationEvents: SharedFlow<DialPadNavigationEvent>

    fun navigateToCountryPicker()

    fun navigateToStartCall(phoneNumber: String, displayName: String)

    fun navigateToBack()

    fun onAddToContact(phoneNumber: String,countryIso:String)

    fun onAddNewContact(phoneNumber: String,countryIso:String)
}
