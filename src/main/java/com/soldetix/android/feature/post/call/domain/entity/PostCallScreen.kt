/*
 * Aggregates post-call content: a required status block plus five nullable blocks, each of which
 * may be absent.
 */
package com.soldetix.android.feature.post.call.domain.entity

data class PostCallScreen(
    val status: PostCallStatusBlock,
    val error: PostCallErrorBlock?,
    val feedback: PostCallFeedbackBlock?,
    val subscription: PostCallSubscriptionBlock?,
    val addCredits: PostCallAddCreditsBlock?,
    val mobileTopUp: PostCallMobileTopUpBlock?
)
