/*
 * Turns the most frequently called numbers into display models. A number whose contact is found
 * gets that contact's name and avatar; any other number is marked as a new recipient. Device
 * contacts are read only when at least one frequent number exists, and are then indexed by phone
 * number for lookup. The result has one model per frequent number, in the same order.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.domain.models.AbTestContactModel
import com.soldetix.android.feature.mobile.top.up.domain.models.DeviceContactForTopUp

class MatchContactsWithFrequentNumbersUseCase(
    private val getMostGetMostFrequentlyCalledNumbersUseCase: GetMostFrequentlyCalledNumbersUseCase,
    private val getDeviceContactsForTopUpUseCase: GetDeviceContactsForTopUpUseCase,
) {
    suspend operator fun invoke(limit: Int = 20): List<AbTestContactModel> {
        val frequentNumbers = getMostGetMostFrequentlyCalledNumbersUseCase(limit)
        if (frequentNumbers.isEmpty()) return emptyList()

        val deviceContacts = getDeviceContactsForTopUpUseCase()

        // When two contacts share a number, put keeps the later one, so a number listed under
        // contact A and then contact B maps to B.
        val phoneToContact: Map<String, DeviceContactForTopUp> = buildMap {
            deviceContacts.forEach { contact ->
                contact.numbers.forEach { phone ->
                    put(phone, contact)
                }
            }
        }

        return frequentNumbers.map { phone ->
            val contact = phoneToContact[phone.normalizeToDigits()]
            if (contact != null) {
                AbTestContactModel(
                    avatarUri = contact.avatarUri,
                    name = TextResource(contact.name),
                    number = phone,
                    isNewRecipient = false,
                )
            } else {
                AbTestContactModel(
                    avatarUri = null,
                    name = TextResource(R.string.mobile_top_up_recent_top_up_new_recipient),
                    number = phone,
                    isNewRecipient = true,
                )
            }
        }
    }
}


