/*
 * Sealed set of actions, so a when over them is exhaustive: close, or open add-credits,
 * subscription or mobile top-up.
 */
package com.soldetix.android.feature.post.call.domain.entity

sealed interface PostCallAction {
    data object Close : PostCallAction
    data class ShowAddCredits(val productId: String?) : PostCallAction
    data class ShowSubscription(val country: String?) : PostCallAction
    /**
     * Only phoneNumber is required; provider and SKU may be null.
     */
    data class ShowMobileTopUp(
        val phoneNumber: String,
        val providerId: String?,
        val productSku: String?
    ) : PostCallAction
}
