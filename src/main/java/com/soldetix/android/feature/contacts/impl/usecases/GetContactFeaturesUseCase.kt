/*
 * Fetches features for a batch of phone numbers from the contacts API and converts each response
 * item to a PhoneFeatures model. The call goes through getWithError, and any Result.Error becomes
 * an empty list, so callers cannot tell a failure from numbers with no features.
 */
package com.soldetix.android.feature.contacts.impl.usecases

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.contacts.api.models.PhoneFeatures
import com.soldetix.android.feature.contacts.impl.data.network.api.ContactsApi

class GetContactFeaturesUseCase(
    private val contactsApi: ContactsApi
) {

    suspend operator fun invoke(
        phones: Array<String>
    ): List<PhoneFeatures> {
        val response = getWithError { contactsApi.getContactFeatures(phones.toList()) }

        when (response) {
            is Result.Error -> return emptyList()
            is Result.Success -> {
                // Fields are copied one to one in response order; an empty result gives an empty
                // list, the same as an error.
                return response.result.map { detail ->
                    PhoneFeatures(
                        phone = detail.phone,
                        country = detail.country,
                        type = detail.type,
                        callRate = detail.callRate,
                        smsRate = detail.smsRate,
                        mobileTopup = detail.mobileTopup,
                        didNumber = detail.didNumber,
                        yollaActiveAt = detail.yollaActiveAt,
                        yollaAvatar = detail.yollaAvatar
                    )
                }
            }
        }
    }
}
