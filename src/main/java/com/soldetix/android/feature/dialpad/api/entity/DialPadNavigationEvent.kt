/*
 * Lists the dial pad navigation events as a sealed interface, so a when over them is exhaustive at
 * compile time.
 */
package com.soldetix.android.feature.dialpad.api.entity

sealed interface DialPadNavigationEvent {
    data object Back : DialPadNavigationEvent
    data class Call(val phoneNumber: String, val name: String) : DialPadNavigationEvent
    data object ToCountryPicker : DialPadNavigationEvent

    /**
     * AddToContact and AddNewContact carry identical fields, so only their type tells them apart.
     */
    data class AddToContact(val phoneNumber: String,val countryIso:String) :DialPadNavigationEvent

    data class AddNewContact(val phoneNumber: String,val countryIso:String) :DialPadNavigationEvent
}
