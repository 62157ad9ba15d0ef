/*
 * Wraps the CleverTap SDK behind ClevertapFeature. initialize must run first, because pushProfile,
 * pushEvent, pushFcmRegistrationId and pushChargedEvent use the lateinit api that initialize
 * assigns. Calling them before that throws. The notification and inbox methods call the SDK
 * statically and do not need it. The unread inbox count lives in a MutableStateFlow. The inbox
 * listener set in initialize writes it, and getAppInboxUnreadMessagesCount reads it.
 */
package com.soldetix.android.feature.clevertap

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle

import com.clevertap.android.sdk.CTInboxListener
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.soldetix.android.feature.clevertap.entity.ClevertapState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

internal class ClevertapFeatureImpl : ClevertapFeature {
    /**
     * Starts from a default ClevertapState; only the inbox update callback changes it.
     */
    private val _state: MutableStateFlow<ClevertapState> = MutableStateFlow(ClevertapState())
    override val state: StateFlow<ClevertapState> = _state

    /**
     * Assigned only when initialize gets a non-null default instance.
     */
    private lateinit var api: CleverTapAPI

    override fun pushProfile(profile: Map<String, Any?>) {
        api.pushProfile(profile)
    }

    override fun pushEvent(event: String, parameters: Map<String, Any?>?) {
        // A null parameter map is sent as an empty map.
        api.pushEvent(event, parameters ?: emptyMap())
    }

    override fun pushFcmRegistrationId(token: String) {
        // Passes true as the register flag, so the token is registered with the SDK.
        api.pushFcmRegistrationId(token, true)
    }

    override fun processNotification(context: Context, data: Map<String, String>): Boolean =
        try {
            if (data.isNotEmpty()) {
                // The SDK reads payloads from a Bundle, so each string entry is copied in; {"a":
                // "1"} becomes a bundle with a = "1".
                val extras = data
                    .entries
                    .fold(Bundle()) { bundle, (key, value) ->
                        bundle.putString(key, value)
                        bundle
                    }

                // Only payloads the SDK reports as its own are rendered; false lets the caller
                // handle the rest.
                if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
                    CleverTapAPI.createNotification(context, extras)
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } catch (e: Throwable) {
            Timber.e("Error parsing FCM message")
            false
        }

    override fun createNotification(context: Context, extras: Bundle) {
        CleverTapAPI.createNotification(context, extras)
    }

    override fun pushChargedEvent(chargeDetails: HashMap<String, Any>, items: ArrayList<HashMap<String, Any>>) {
        api.pushChargedEvent(chargeDetails, items)
    }

    override fun showAppInbox(context: Context) {
        Timber.tag("AppInbox").d("Show app inbox started")
        // If there is no default instance, no inbox is shown.
        CleverTapAPI.getDefaultInstance(context)?.let { cleverTapDefaultInstance ->
            Timber.tag("AppInbox").d("cleverTapDefaultInstance received")
            val inboxStyleConfig = ClevertapInboxStyleFactory.create(context)
            cleverTapDefaultInstance.showAppInbox(inboxStyleConfig)
        }
    }

    /**
     * Returns the count cached in state, which is not a fresh query to the SDK.
     */
    override fun getAppInboxUnreadMessagesCount(): Int = state.value.unreadMessagesCount

    override fun initialize(context: Context, onInitializedComplete: () -> Unit) {
        try {
            // A null default instance skips all setup, but the callback below still runs.
            CleverTapAPI.getDefaultInstance(context)?.also { api ->
                this.api = api
                api.enablePersonalization()
                api.enableDeviceNetworkInfoReporting(true)

                // The channel group and a max-importance channel are created here, so
                // notifications have a channel to post to.
                CleverTapAPI.createNotificationChannelGroup(
                    context,
                    "CT",
                    "CT"
                )
                CleverTapAPI.createNotificationChannel(
                    context,
                    "CT",
                    "CT",
                    "CT",
                    NotificationManager.IMPORTANCE_MAX,
                    true
                )

                // The listener is set before initializeInbox is called.
                api.setCTNotificationInboxListener(
                    object : CTInboxListener {
                        override fun inboxDidInitialize() {
                        }

                        override fun inboxMessagesDidUpdate() {
                            // Copies the state, replacing only the unread count with the SDK's
                            // current value.
                            _state.update {
                                it.copy(
                                    unreadMessagesCount = api.inboxMessageUnreadCount
                                )
                            }
                        }
                    }
                )
                api.initializeInbox()
                // Records the CleverTap ID as a Firebase Analytics user property.
                FirebaseAnalytics.getInstance(context).setUserProperty("ct_objectId", api.cleverTapID)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Runs in every case: after setup, after a null instance, or after a caught exception.
        onInitializedComplete()
    }
}
