/*
 * Started-call response that groups nested subscription, feedback, mobile top-up and add-credits
 * DTOs, each of which may be null.
 */
package com.soldetix.android.feature.post.call.data.network.dto

data class CallStartedResponseDto(
    val subscription: PostCallSubscriptionDto?,
    val feedback: PostCallFeedbackDto?,
    val mobileTopUp: PostCallMobileTopUpDto?,
    val addCredits: PostCallAddCreditsDto?,
)
