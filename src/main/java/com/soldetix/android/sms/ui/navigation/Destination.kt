/*
 * A sealed set of serializable navigation routes, where Chat carries the conversation's phone
 * number as its route argument.
 */
package com.soldetix.android.sms.ui.navigation

import kotlinx.serialization.Serializable

sealed interface Destination {

    @Serializable
    data object MessageHistory : Destination

    @Serializable
    data class Chat(val number: String) : Destination

    @Serializable
    data object NewMessage : Destination

    @Serializable
    data object Support : Destination

    @Serializable
    data object Faq : Destination

    @Serializable
    data object NoMessages : Destination

    companion object {
        /**
         * Always returns MessageHistory, and the narrow return type lets callers use it without a
         * cast.
         */
        fun startDestination(): MessageHistory = MessageHistory
    }
}
