/*
 * Groups one provider's credits and bundles with the phone number they apply to.
 */
package com.soldetix.android.feature.post.call.domain.entity

data class PostCallMobileTopUpBlock(
    val provider: PostCallMobileProvider,
    val credits: List<PostCallMobileCredit>,
    val bundles: List<PostCallMobileBundle>,
    val phoneNumber: String
)
