/*
 * One-off chat screen events: an error carrying a text resource, or a request to scroll to the
 * latest message.
 */
package com.soldetix.android.sms.ui.screens.chat

import com.soldetix.android.base.common.resources.TextResource

internal sealed interface ChatUiSideEffect {

    data class Error(
        val message: TextResource
    ) : ChatUiSideEffect

    data object ScrollToLastMessage : ChatUiSideEffect
}
