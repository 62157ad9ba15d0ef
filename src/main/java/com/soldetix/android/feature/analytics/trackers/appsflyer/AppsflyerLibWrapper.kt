/*
 * Wraps AppsFlyerLib together with a fixed context and key. initialize sets up debug logging, a
 * conversion listener and an optional deep-link subscription. It then sets consent from the legacy
 * settings, and calls init and start. Of the listener's callbacks, only successful conversion data
 * reaches the caller. The other methods log events under fixed names with small parameter maps, or
 * pass a user ID or uninstall token to the SDK.
 */
package com.soldetix.android.feature.analytics.trackers.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import timber.log.Timber

/**
 * Highest N for the deep_link_subN keys read from a found deep link, covering sub1 through sub10.
 */
const val MAX_SUB_PARAMS = 10

class AppsflyerLibWrapper(
    private val legacySettingsFeature: LegacySettingsFeature,
    private val appsFlyerLib: AppsFlyerLib,
    private val context: Context,
    private val key: String,
) {

    /**
     * Marked deprecated with an empty message but still used below as an event name and as
     * parameter keys.
     */
    private companion object {
        @Deprecated("")
        const val FIRST_PURCHASE = "first_purchase"

        @Deprecated("")
        const val PARAM_FEATURE = "feature"

        @Deprecated("")
        const val PARAM_GATEWAY = "gateway"

        @Deprecated("")
        const val PARAM_METHOD = "method"
    }

    /**
     * May return null, as the nullable return type allows.
     */
    fun getAppsFlyerUID(): String? {
        return appsFlyerLib.getAppsFlyerUID(context)
    }

    /**
     * The parameter map, including null values, is handed to the SDK unchanged.
     */
    fun sendEvent(event: String, parameters: Map<String, Any?>?) {
        appsFlyerLib.logEvent(context, event, parameters)
    }

    /**
     * The listener, the deep-link subscription and the consent data are all set up before init and
     * start are called.
     */
    fun initialize(isDebugMode: Boolean, onConversionDataSuccess: (Map<String, Any>) -> Unit, onDeeplinkReceived: ((Map<String, Any>) -> Unit)? = null) {
        if (isDebugMode) {
            appsFlyerLib.setDebugLog(true)
        }
        val appsFlyerListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(map: Map<String, Any>) {
                onConversionDataSuccess(map)
            }

            // Conversion failures, app-open attribution and attribution failures are ignored.
            override fun onConversionDataFail(errorMessage: String) = Unit

            override fun onAppOpenAttribution(map: Map<String, String>) = Unit

            override fun onAttributionFailure(errorMessage: String) = Unit
        }

        // Подписка на DeepLink
        onDeeplinkReceived?.let { callback ->
            appsFlyerLib.subscribeForDeepLink { deepLinkResult ->
                when (deepLinkResult.status) {
                    // Only non-null values go into the map. For example, a link with
                    // deep_link_value "promo" and deep_link_sub3 "x" gives
                    // {"deep_link_value":"promo","deep_link_sub3":"x"}.
                    DeepLinkResult.Status.FOUND -> {
                        val deepLink = deepLinkResult.deepLink
                        val params = mutableMapOf<String, Any>()

                        deepLink.deepLinkValue?.let { params["deep_link_value"] = it }
                        deepLink.getStringValue("af_dp")?.let { params["af_dp"] = it }

                        // Each sub key is checked on its own, so gaps such as sub2 missing while
                        // sub5 is set are kept as they are.
                        for (i in 1..MAX_SUB_PARAMS) {
                            val value = deepLink.getStringValue("deep_link_sub$i")
                            if (value != null) {
                                params["deep_link_sub$i"] = value
                            }
                        }

                        callback(params)
                    }

                    // NOT_FOUND and ERROR only log; the callback is not called.
                    DeepLinkResult.Status.NOT_FOUND -> {
                        Timber.tag("AppsFlyerLibWrapper").d("DeepLink not found")
                    }

                    DeepLinkResult.Status.ERROR -> {
                        Timber.tag("AppsFlyerLibWrapper").e("DeepLink error: ${deepLinkResult.error}")
                    }
                }
            }
        }

        // There are three cases. A GDPR user who has seen the dialog gets their single consent
        // flag for both consent arguments. A GDPR user who has not seen it gets no consent data at
        // all. A non-GDPR user gets non-GDPR consent.
        val isUserSubjectToGDPR = legacySettingsFeature.userSubjectToGDPR
        val isConsentDialogShown = legacySettingsFeature.isConsentDialogShown
        val isTrackingEnabled = legacySettingsFeature.userConsentForDataUsage
        if (isUserSubjectToGDPR && isConsentDialogShown) {
            val gdprUserConsent = AppsFlyerConsent.forGDPRUser(
                isTrackingEnabled,
                isTrackingEnabled
            )
            appsFlyerLib.setConsentData(gdprUserConsent)
        } else if (!isUserSubjectToGDPR) {
            val nonGdprUserConsent = AppsFlyerConsent.forNonGDPRUser()
            appsFlyerLib.setConsentData(nonGdprUserConsent)
        }

        // init registers the listener and start begins tracking, both using the same key.
        appsFlyerLib.init(key, appsFlyerListener, context)
        appsFlyerLib.start(context, key)
    }


    /**
     * The Firebase token lets the SDK use it for uninstall measurement.
     */
    fun updateFirebaseToken(token: String) {
        appsFlyerLib.updateServerUninstallToken(context, token)
    }

    fun updateUserId(userId: String) {
        appsFlyerLib.setCustomerUserId(userId)
    }

    /**
     * A null country or method is passed into the event map as null.
     */
    fun sendSignUpEvent(country: String?, method: String?) {
        appsFlyerLib.logEvent(
            context,
            "af_complete_registration",
            mapOf(
                "af_registration_method" to method,
                "af_country" to country
            )
        )
    }

    /**
     * Standard af_ keys are mixed with the custom feature, gateway and method keys; amount is sent
     * as revenue.
     */
    fun sendPurchaseSuccessEvent(country: String, currency: String, amount: Double, feature: String, gateway: String, method: String) {
        val params = mapOf(
            "af_country" to country,
            "af_currency" to currency,
            "af_revenue" to amount,
            PARAM_FEATURE to feature,
            PARAM_GATEWAY to gateway,
            PARAM_METHOD to method
        )
        appsFlyerLib.logEvent(context, "af_purchase", params)
    }

    /**
     * The same amount is sent both as af_price and af_revenue under the first_purchase event name.
     */
    fun sendFirstPurchaseSuccessEvent(method: String?, amount: Double) {
        val params = mapOf(
            "af_price" to amount,
            "af_revenue" to amount,
            PARAM_METHOD to method
        )
        appsFlyerLib.logEvent(context, FIRST_PURCHASE, params)
    }

    /**
     * A null feature is passed to the SDK as a null value.
     */
    fun handlePayAddedToCart(amount: Double, feature: String?) {
        appsFlyerLib.logEvent(
            context,
            "af_add_to_cart",
            mapOf(
                "af_price" to amount,
                PARAM_FEATURE to feature
            )
        )
    }
}
