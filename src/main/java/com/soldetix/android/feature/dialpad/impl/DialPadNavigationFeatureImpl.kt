/*
 * Turns dial pad navigation requests into typed events on a shared flow for a navigator to
 * collect. Each public method wraps its arguments in an event and hands it to sendEvent. sendEvent
 * emits from a coroutine on the app scope, so callers never suspend.
 */
package com.soldetix.android.feature.dialpad.impl

import com.soldetix.android.feature.appscope.AppCoroutineScope
import com.soldetix.android.feature.dialpad.api.DialPadNavigationFeature
import com.soldetix.android.feature.dialpad.api.entity.DialPadNavigationEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class DialPadNavigationFeatureImpl(
    private val appCoroutineScope: AppCoroutineScope
) : DialPadNavigationFeature {

    /**
     * Has no replay and no buffer. emit suspends until current subscribers take the event, and an
     * event sent while nobody collects is lost.
     */
    private val navigationEventsFlow = MutableSharedFlow<DialPadNavigationEvent>()

    override val navigationEvents: SharedFlow<DialPadNavigationEvent> = navigationEventsFlow

    override fun navigateToStartCall(phoneNumber: String, displayName: String) {
        sendEvent(DialPadNavigationEvent.Call(phoneNumber, displayName))
    }

    override fun navigateToBack() {
        sendEvent(DialPadNavigationEvent.Back)
    }

    override fun onAddNewContact(phoneNumber: String, countryIso: String) {
        sendEvent(DialPadNavigationEvent.AddNewContact(phoneNumber, countryIso))
    }

    override fun onAddToContact(phoneNumber: String, countryIso: String) {
        sendEvent(DialPadNavigationEvent.AddToContact(phoneNumber, countryIso))
    }

    override fun navigateToCountryPicker() {
        sendEvent(DialPadNavigationEvent.ToCountryPicker)
    }

    private fun sendEvent(event: DialPadNavigationEvent) {
        // Each event gets its own coroutine, so a slow collector holds up that coroutine and not
        // the caller.
        appCoroutineScope.launch {
            navigationEventsFlow.emit(event)
        }
    }
}
