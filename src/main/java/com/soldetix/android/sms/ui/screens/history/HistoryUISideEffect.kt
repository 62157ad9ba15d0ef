/*
 * Lists the one-off events the history view model sends for the screen to act on.
 */
package com.soldetix.android.sms.ui.screens.history

import com.soldetix.android.base.common.resources.TextResource

sealed interface HistoryUISideEffect {
    data object NoHistory : HistoryUISideEffect
    data class GoToChat(val number: String) : HistoryUISideEffect
    data class Error(val message: TextResource) : HistoryUISideEffect
}
