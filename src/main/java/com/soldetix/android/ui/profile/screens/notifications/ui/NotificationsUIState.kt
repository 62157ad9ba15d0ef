/*
 * Screen state: nullable email, SMS and push settings plus a loading flag mirrored into the shared
 * loading host.
 */
package com.soldetix.android.ui.profile.screens.notifications.ui

data class NotificationsUIState(
    val data: Data? = null,
    val progressBarIsVisible: Boolean = false,
) {
    data class Data(
        val email: Boolean,
        val sms: Boolean,
        val pushNotifications: Boolean,
    )
}
