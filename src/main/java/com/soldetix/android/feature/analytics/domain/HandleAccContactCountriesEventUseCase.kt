/*
 * Sends a one-time analytics event describing which regions the user's contact phone numbers
 * belong to. Each phone number is resolved to a region code and counted per region. The three
 * largest regions and the overall number count go to CleverTap, Firebase and the internal tracker
 * through HandleStandardEventUseCase. A flag in AccContactCountriesLocalStorage is checked first
 * and set only after dispatch, so later calls return early.
 */
package com.soldetix.android.feature.analytics.domain

import com.soldetix.android.feature.analytics.data.local.AccContactCountriesLocalStorage
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature

class HandleAccContactCountriesEventUseCase(
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
    private val accContactCountriesLocalStorage: AccContactCountriesLocalStorage,
    private val handleStandardEventUseCase: HandleStandardEventUseCase
) {

    operator fun invoke(contacts: List<Contact>) {
        // An empty list returns before the flag is touched, so a later call with contacts can
        // still send the event.
        if (contacts.isEmpty() || accContactCountriesLocalStorage.isEventSent()) return

        // Keys are only non-blank region codes; the value is how many phone numbers resolved to
        // that region.
        val regionCode = mutableMapOf<String, Int>()
        // Every phone number counts towards the total, even without a resolvable region
        val totalNumbers = contacts.sumOf { contact ->
            contact.phoneNumbers.count { phone ->
                phoneNumberUtilsFeature.getRegionCodeFromPhoneNumber(phone.number)
                    ?.ifBlank { null }
                    ?.let { countryCode ->
                        val quantity = regionCode.getOrDefault(countryCode, 0)
                        regionCode[countryCode] = quantity + 1
                    }
                true
            }
        }

        // The map keeps insertion order and the sort is stable, so ties keep first-seen order:
        // IT=5, US=2, ES=5 ranks as IT, ES, US.
        val prefixSortedList = regionCode.entries.sortedByDescending { it.value }

        // Unfilled ranks become Unknown with "0". For example, one region IT holding 3 of 4
        // numbers gives country_1=IT, country_1_n_numbers=3, ranks 2 and 3 Unknown/0, and
        // total_numbers=4.
        val params = mapOf(
            "country_1" to (prefixSortedList.getOrNull(0)?.key ?: UNKNOWN),
            "country_1_n_numbers" to (prefixSortedList.getOrNull(0)?.value ?: 0).toString(),
            "country_2" to (prefixSortedList.getOrNull(1)?.key ?: UNKNOWN),
            "country_2_n_numbers" to (prefixSortedList.getOrNull(1)?.value ?: 0).toString(),
            "country_3" to (prefixSortedList.getOrNull(2)?.key ?: UNKNOWN),
            "country_3_n_numbers" to (prefixSortedList.getOrNull(2)?.value ?: 0).toString(),
            "total_numbers" to totalNumbers.toString(),
        )

        handleStandardEventUseCase(
            destinations = setOf(
                CleverTapTracker::class,
                FirebaseTracker::class,
                InternalTracker::class
            ),
            eventName = EVENT_ACC_CONTACT_COUNTRIES,
            params = params
        )

        // If dispatch throws, this line is not reached, so the event is attempted again on the
        // next call.
        accContactCountriesLocalStorage.setEventSent(true)
    }

    private companion object {
        const val UNKNOWN = "Unknown"
        const val EVENT_ACC_CONTACT_COUNTRIES = "acc_contact_countries"
    }
}
