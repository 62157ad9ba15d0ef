/*
 * Flags marking email, SMS or push updates in progress; each defaults false.
 */
package com.soldetix.android.ui.profile.screens.notifications.ui

internal data class LocalState(
    val emailIsUpdating: Boolean = false,
    val smsIsUpdating: Boolean = false,
    val pushNotificationsIsUpdating: Boolean = false,
)
