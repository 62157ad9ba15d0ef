/*
 * Forwards generic events and the sign-up, purchase and add-to-cart events to AppsFlyer through
 * the wrapper, and logs each one as processed after the wrapper call. initialize hands the wrapper
 * the attribution callback and whatever deeplink listener is stored at that moment. It then starts
 * a background collection that pushes the user id whenever the user changes.
 * setAppsflyerDeeplinkListener therefore has to run before initialize for the wrapper to receive
 * that listener.
 */
package com.soldetix.android.feature.analytics.trackers.appsflyer

import com.soldetix.android.feature.analytics.domain.Tracker
import com.soldetix.android.feature.analytics.utils.analyticsLogCustomEventProcessed
import com.soldetix.android.feature.analytics.utils.analyticsLogEventProcessed
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.user.entity.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import timber.log.Timber

class AppsflyerTracker(
    private val attributionManager: AppsflyerAttributionManager,
    private val appsFlyerLibWrapper: AppsflyerLibWrapper,
    private val userFeature: UserFeature,
) : Tracker {
    /**
     * Runs the user collection off the main thread; SupervisorJob keeps a failed child from
     * cancelling the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Read only inside initialize, so assigning it afterwards does not reach the wrapper.
     */
    private var appsflyerDeeplinkListener: ((Map<String, Any>) -> Unit)? = null

    fun initialize(isDebugMode: Boolean) {
        appsFlyerLibWrapper.initialize(
            isDebugMode,
            attributionManager::onAttributesReceived,
            appsflyerDeeplinkListener,
        )
        scope.launch {
            userFeature.user
                .distinctUntilChanged()
                .collect {
                    updateUser(it)
                }
        }
    }

    override fun sendEvent(event: String, parameters: Map<String, Any?>?) {
        appsFlyerLibWrapper.sendEvent(event, parameters)
        analyticsLogEventProcessed(event, parameters)
    }

    fun handleSignedUp(method: String?, country: String) {
        appsFlyerLibWrapper.sendSignUpEvent(country, method)
        analyticsLogCustomEventProcessed("signedUp", "sendSignUpEvent method invoked", "method: $method, country: $country")
    }

    fun handlePayCompleted(
        country: String,
        currency: String,
        amount: Double,
        feature: String,
        gateway: String,
        method: String,
        isPaid: Boolean,
    ) {
        appsFlyerLibWrapper.sendPurchaseSuccessEvent(
            country = country,
            currency = currency,
            amount = amount,
            feature = feature,
            gateway = gateway,
            method = method,
        )
        analyticsLogCustomEventProcessed("payCompleted", "sendPurchaseSuccessEvent method invoked", "$country, $currency, $amount, $feature, $gateway, $method")

        // When isPaid is false, a second, first-purchase event follows the purchase event, so one
        // call yields two AppsFlyer events.
        if (!isPaid) {
            appsFlyerLibWrapper.sendFirstPurchaseSuccessEvent(
                method = method,
                amount = amount,
            )
            analyticsLogCustomEventProcessed("payCompleted", "sendFirstPurchaseSuccessEvent method invoked", "method: $method, amount: $amount")
        }
    }

    fun updateFirebaseToken(token: String) {
        appsFlyerLibWrapper.updateFirebaseToken(token)
    }

    fun onAuthorized() {
        attributionManager.onAuthorized()
    }

    fun handlePayAddedToCart(amount: Double, feature: String?) {
        appsFlyerLibWrapper.handlePayAddedToCart(amount, feature)
        analyticsLogCustomEventProcessed("payAddedToCart", "handlePayAddedToCart method invoked", "amount: $amount, feature: $feature")
    }

    fun setAppsflyerDeeplinkListener(listener: ((Map<String, Any>) -> Unit)?) {
        appsflyerDeeplinkListener = listener
    }

    /**
     * Only the user id goes to AppsFlyer; the full user appears only in the debug log.
     */
    private fun updateUser(user: User) {
        appsFlyerLibWrapper.updateUserId(user.id)
        Timber.tag("Analytics feature").d("${this::class} user updated: $user")
    }
}
