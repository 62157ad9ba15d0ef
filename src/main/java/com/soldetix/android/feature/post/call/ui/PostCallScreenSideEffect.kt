/*
 * One-off events the post-call screen emits: close it, navigate for a chosen action, or copy text
 * to the clipboard.
 */
package com.soldetix.android.feature.post.call.ui

import com.soldetix.android.feature.post.call.domain.entity.PostCallAction

sealed interface PostCallScreenSideEffect {
    data object Close : PostCallScreenSideEffect
    data class Navigate(val action: PostCallAction) : PostCallScreenSideEffect
    data class CopyToClipboard(val text: String) : PostCallScreenSideEffect
}
