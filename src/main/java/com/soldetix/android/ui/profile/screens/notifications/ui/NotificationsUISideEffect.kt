/*
 * One-off screen events; the only kind is an error carrying a TextResource message.
 */
package com.soldetix.android.ui.profile.screens.notifications.ui

import com.soldetix.android.base.common.resources.TextResource

sealed interface NotificationsUISideEffect {
    data class ShowError(val message: TextResource) : NotificationsUISideEffect
}
