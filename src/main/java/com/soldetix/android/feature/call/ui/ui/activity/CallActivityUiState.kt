/*
 * Holds which call screen the activity shows, plus an optional post-call context that defaults to
 * null.
 */
package com.soldetix.android.feature.call.ui.ui.activity

import com.soldetix.android.feature.post.call.domain.entity.PostCallContext

data class CallActivityUiState(
    val screen: Screen,
    val postCallContext: PostCallContext? = null
) {
    enum class Screen {
        LOADING,
        INCOMING_RECEIVED,
        CALL,
        POST_CALL
    }
}
