/*
 * Sends analytics events and purchase and registration signals to the Facebook app events logger,
 * and keeps its user ID in step with the current user. initialize must run first: it starts the
 * SDK, assigns the logger that every send method uses, and launches a coroutine that copies each
 * distinct user from the user feature into the logger. sendEvent turns a parameter map into a
 * Bundle, while the typed handlers build their own parameters.
 */
package com.soldetix.android.feature.analytics.trackers.facebook

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.soldetix.android.feature.analytics.domain.Tracker
import com.soldetix.android.feature.analytics.utils.analyticsLogCustomEventProcessed
import com.soldetix.android.feature.analytics.utils.analyticsLogEventProcessed
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.user.entity.User
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("detekt:UnusedPrivateProperty")
class FacebookTracker(
    private val context: Context,
    private val userFeature: UserFeature,
) : Tracker {

    /**
     * Assigned only in initialize. If sendEvent or a pay handler reads it before that, the
     * exception is caught and logged, and the event is dropped.
     */
    private lateinit var appEventsLogger: AppEventsLogger

    /**
     * Uses the IO dispatcher with a SupervisorJob, so a failing child coroutine does not cancel
     * the scope. It hosts the collector that watches the user.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun initialize() {
        // Any failure during SDK setup is logged and swallowed, including the Application cast
        // when context is not an Application, and the user collector below still starts. If the
        // failure comes before newLogger, the logger stays unassigned.
        try {
            FacebookSdk.sdkInitialize(context)
            FacebookSdk.setAdvertiserIDCollectionEnabled(true)
            FacebookSdk.setAutoLogAppEventsEnabled(true)
            appEventsLogger = AppEventsLogger.newLogger(context)
            AppEventsLogger.activateApp(context as Application)
            FacebookSdk.setAutoInitEnabled(true)
            FacebookSdk.fullyInitialize()
        } catch (e: Exception) {
            Timber.e(e)
        }

        scope.launch {
            // distinctUntilChanged skips a user equal to the previous one, so the ID is set only
            // when the user changes.
            userFeature.user.distinctUntilChanged().collect {
                updateUser(it)
            }
        }
    }

    override fun sendEvent(
        event: String,
        parameters: Map<String, Any?>?,
    ) {
        try {
            val bundle = parametersToBundle(parameters)
            appEventsLogger.logEvent(event, bundle)
            analyticsLogEventProcessed(event, parameters)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Logs a completed-registration event with method and country. Unlike the other handlers it
     * has no try/catch, so a logging failure propagates to the caller.
     */
    fun handleSignedUp(
        method: String,
        country: String,
    ) {
        // Runs setup here if not yet done, so the logger is assigned before logEvent below.
        if (!::appEventsLogger.isInitialized) initialize()

        val parameters =
            mapOf(
                PARAM_METHOD to method,
                PARAM_COUNTRY to country,
            )
        appEventsLogger.logEvent(
            AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION,
            parametersToBundle(parameters),
        )
        analyticsLogCustomEventProcessed(
            event = AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION,
            originEvent = "method logPurchase invoked",
            parameters = parameters.toString(),
        )
    }

    fun handlePayAddedToCart(
        amount: Double,
        currency: String,
    ) {
        try {
            val bundle =
                Bundle().apply {
                    putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
                }
            appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, amount, bundle)
            analyticsLogCustomEventProcessed(
                event = "payAddedToCart",
                originEvent = AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
                parameters = "${AppEventsConstants.EVENT_PARAM_CURRENCY} to $currency + internal amount($amount)",
            )
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun handlePayCompleted(amount: Double) {
        try {
            // The currency is fixed to USD. The also block logs the purchase and then yields the
            // Currency, so it can be named in the trace message.
            val currency =
                Currency.getInstance("USD").also {
                    appEventsLogger.logPurchase(
                        BigDecimal.valueOf(amount),
                        it,
                    )
                }
            analyticsLogCustomEventProcessed(
                event = "payCompleted",
                originEvent = "method logPurchase invoked",
                parameters = "purchaseAmount: $amount, currency: $currency",
            )
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun updateUser(user: User) {
        AppEventsLogger.setUserID(user.id)
        Timber.tag("Analytics feature").d("${this::class} user updated^ $user")
    }

    /**
     * Keys with null values are left out. Int and Long become doubles, so "qty" to 3 stores 3.0.
     * Any other value is stored as its toString, so true becomes "true".
     */
    private fun parametersToBundle(parameters: Map<String, Any?>?): Bundle {
        val bundle = Bundle()
        parameters?.keys?.forEach { key ->
            val value = parameters[key]
            when (value) {
                null -> value
                is Double -> {
                    bundle.putDouble(key, value)
                }

                is Int -> {
                    bundle.putDouble(key, value.toDouble())
                }

                is Long -> {
                    bundle.putDouble(key, value.toDouble())
                }

                else -> {
                    bundle.putString(key, value.toString())
                }
            }
        }
        return bundle
    }

    private companion object {
        @Deprecated("")
        const val PARAM_METHOD: String = "method"

        @Deprecated("")
        const val PARAM_COUNTRY: String = "country"
    }
}
