/*
 * Holds the whole post-call screen state: the header and status are always present, while each
 * other section is nullable.
 */
package com.soldetix.android.feature.post.call.ui.model

data class PostCallScreenUiModel(
    val header: PostCallHeaderUiModel,
    val status: PostCallStatusUiModel,
    val error: PostCallErrorUiModel?,
    val feedback: PostCallFeedbackUiModel?,
    val subscription: PostCallSubscriptionUiModel?,
    val addCredits: PostCallAddCreditsUiModel?,
    val mobileTopUp: PostCallMobileTopUpUiModel?,
)
