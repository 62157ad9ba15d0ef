/*
 * Sends app events to the AppsFlyer SDK through the EventTracker interface and passes install
 * conversion data to a caller-supplied listener. Instances come from createInstance, which stores
 * the SDK singleton and the application context and then registers the conversion callback and
 * starts the SDK. Only cart additions, purchases, sign-ups, app launches, the customer user id and
 * the uninstall token reach AppsFlyer; the other tracker hooks do nothing. Purchases also emit a
 * custom first-purchase event while the stored user is not yet marked paid.
 */
package com.soldetix.android.modules.analytics

import android.app.Application
import android.content.Context
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.soldetix.android.R
import com.soldetix.android.dao.Settings
import com.soldetix.android.model.User
import com.soldetix.android.utils.Log
import timber.log.Timber

class AppsflyerTracker : EventTracker {
    /**
     * Both fields are assigned only in createInstance, so an instance made with the bare
     * constructor throws on its first SDK call.
     */
    private lateinit var api: AppsFlyerLib
    private lateinit var context: Context

    interface Listener {
        fun onConversionDataSuccess(afId: String, params: Map<String, Any?>)
    }

    /**
     * Needs api and context to be set already, because the callback reads the AppsFlyer UID
     * through them.
     */
    private fun initialize(apiKey: String, application: Application, conversionListener: Listener) {
        api.init(
            apiKey,
            object : AppsFlyerConversionListener {
                // Pairs the raw conversion map with this device's AppsFlyer UID before handing
                // both to the listener.
                override fun onConversionDataSuccess(map: Map<String, Any>) {
                    conversionListener.onConversionDataSuccess(
                        api.getAppsFlyerUID(context),
                        map
                    )
                }

                // Conversion failures and attribution callbacks are ignored, so the listener hears
                // only about successful conversion data.
                override fun onConversionDataFail(errorMessage: String) {
                }

                override fun onAppOpenAttribution(map: Map<String, String>) {
                }

                override fun onAttributionFailure(errorMessage: String) {
                }
            },
            application.applicationContext
        )
        api.start(application, apiKey)
    }

    override fun onView(screen: String) {
    }

    /**
     * The sku is not sent; a null feature is still put into the map as a null value.
     */
    override fun onAddToCart(sku: String?, amount: Double, feature: String?) {
        api.logEvent(
            context,
            AFInAppEventType.ADD_TO_CART,
            mapOf(
                AFInAppEventParameterName.PRICE to amount,
                AFInAppEventParameterName.CURRENCY to USD,
                "feature" to feature
            )
        )
    }

    override fun onBeginCheckout(sku: String, method: String, amount: Double) {
    }

    override fun onPurchaseSuccess(
        sku: String?,
        method: String?,
        amount: Double,
        transactionId: String?
    ) {
        // The same map goes to both purchase events, and the amount counts as both price and
        // revenue.
        val params = mapOf(
            AFInAppEventParameterName.PRICE to amount,
            AFInAppEventParameterName.REVENUE to amount,
            AFInAppEventParameterName.CURRENCY to USD,
            "method" to method,
        )

        api.logEvent(
            context,
            AFInAppEventType.PURCHASE,
            params
        )
        // A user who is not yet marked as paid is making their first purchase
        Settings.getInstance().user.let {
            // For example, when a user who is not yet paid buys, two events are sent: the standard
            // purchase and first_purchase, both with the same parameters.
            if (!it.isPaid) {
                api.logEvent(
                    context,
                    FIRST_PURCHASE,
                    params
                )
            }
        }
    }

    override fun onSignUp(country: String?, method: String?) {
        api.logEvent(
            context,
            AFInAppEventType.COMPLETE_REGISTRATION,
            mapOf(
                AFInAppEventParameterName.COUNTRY to country,
                AFInAppEventParameterName.REGSITRATION_METHOD to method
            )
        )
    }

    override fun onSmsInviteSent(count: Int) {
    }

    override fun setUserProperties(user: User, props: Map<String, Any>) {
    }

    override fun setUserBalance(balance: Double, topupAmount: Double) {
    }

    /**
     * Only the user id is forwarded; deviceId is ignored.
     */
    override fun setUserId(userId: String?, deviceId: String?) {
        api.setCustomerUserId(userId)
    }

    override fun onCall(params: Map<String, Any>) {

    }

    override fun setFCMToken(context: Context, token: String?) {
        // Uses the context passed in rather than the stored application context.
        api.updateServerUninstallToken(context, token)
    }

    override fun onEvent(event: String, params: Map<String, Any>) {
        try {
            // Only app_launched reaches AppsFlyer, and it is sent with an empty map; its params
            // appear only in the local debug log, and any other event name is dropped.
            when (event) {
                "app_launched" -> {
                    api.logEvent(context, event, emptyMap())
                    Log.d("$event $params")

                }
            }
        } catch (e: Exception) {

            // A failure while logging is recorded and swallowed, so callers never see it.
            Timber.e(e)
        }
    }

    companion object {
        private const val USD = "USD"
        private const val FIRST_PURCHASE = "first_purchase"

        /**
         * Each call builds a new tracker, yet all of them share the AppsFlyerLib singleton, which
         * is initialised and started again on each call.
         */
        @Synchronized
        fun createInstance(
            context: Application, conversionListener: Listener
        ): EventTracker {
            return AppsflyerTracker().apply {
                api = AppsFlyerLib.getInstance()
                this.context = context.applicationContext
                initialize(
                    context.resources.getString(R.string.appsflyer_key),
                    context,
                    conversionListener
                )
            }
        }
    }
}
