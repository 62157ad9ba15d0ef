/*
 * Copies a User's email, SMS and push notification flags into NotificationsUIState.Data, passed
 * positionally in that order.
 */
package com.soldetix.android.ui.profile.screens.notifications.converter

import com.soldetix.android.feature.user.entity.User
import com.soldetix.android.ui.profile.screens.notifications.ui.NotificationsUIState

fun User.toNotificationsUIData() = NotificationsUIState.Data(emailNotifications, smsNotifications, pushNotifications)
