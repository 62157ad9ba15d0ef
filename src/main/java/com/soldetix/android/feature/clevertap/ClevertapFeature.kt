/*
 * The contract of the analytics and messaging feature. It exposes an inbox state flow, an
 * initialization step with a completion callback, methods that push profile, event, purchase and
 * token data, ways to turn push payloads into notifications, and the app inbox.
 */
package com.soldetix.android.feature.clevertap

import android.content.Context
import android.os.Bundle

import com.soldetix.android.feature.clevertap.entity.ClevertapState

import kotlinx.coroutines.flow.StateFlow

interface ClevertapFeature {

    val state: StateFlow<ClevertapState>

    fun initialize(context: Context, onInitializedComplete: () -> Unit)

    fun showAppInbox(context: Context)
    fun pushProfile(profile: Map<String, Any?>)
    fun pushEvent(event: String, parameters: Map<String, Any?>?)
    fun pushFcmRegistrationId(token: String)
    fun pushChargedEvent(chargeDetails: HashMap<String, Any>, items: ArrayList<HashMap<String, Any>>)
    /**
     * Returns true only when the payload was taken over and shown as a notification.
     */
    fun processNotification(context: Context, data: Map<String, String>): Boolean
    fun createNotification(context: Context, extras: Bundle)
    fun getAppInboxUnreadMessagesCount(): Int
}
