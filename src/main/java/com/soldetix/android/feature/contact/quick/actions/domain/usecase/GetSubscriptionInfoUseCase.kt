/*
 * Finds the subscription for a phone number's country. It takes the region code derived from the
 * number and matches it against each subscription's country field. A match is wrapped as Active or
 * NonActive according to its active flag, together with that region code. Null comes back when no
 * region code is found, the fetch is not a Success, or nothing matches.
 */
package com.soldetix.android.feature.contact.quick.actions.domain.usecase

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.contact.quick.actions.domain.entity.SubscriptionInfo
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import com.soldetix.android.feature.subscriptions.entity.Subscription

class GetSubscriptionInfoUseCase(
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
    private val subscriptionsFeature: SubscriptionsFeature,
) {
    suspend operator fun invoke(number: String): SubscriptionInfo? {
        val regionCodeNumber = phoneNumberUtilsFeature.getRegionCodeFromPhoneNumber(number)
        val subscription = findSubscription(regionCodeNumber) ?: return null
        return if (subscription.active) {
            SubscriptionInfo.Active(subscription, regionCodeNumber)
        } else {
            SubscriptionInfo.NonActive(subscription, regionCodeNumber)
        }
    }

    /**
     * Returns the first subscription whose country equals iso. A non-Success Result is treated as
     * no match.
     */
    private suspend fun findSubscription(iso: String?): Subscription? {
        if (iso == null) return null
        return with(subscriptionsFeature) {
            (getSubscriptions() as? Result.Success)?.result?.find { it.country == iso }
        }
    }
}
