/*
 * Contract for an in-app messaging service: setup, unread counts as a snapshot and as a flow,
 * messenger display, push tokens and events.
 */
package com.soldetix.android.feature.intercom

import kotlinx.coroutines.flow.Flow

interface IntercomFeature {
    fun initialize()
    val unreadConversationCount: Int
    val unreadMessagesCount: Flow<Int>
    fun displayMessenger()
    fun setInAppMessageVisibility(isVisible: Boolean)
    fun updateFirebaseToken(token: String)
    fun sendEvent(event: String?, parameters: Map<String, Any?>?)
}
