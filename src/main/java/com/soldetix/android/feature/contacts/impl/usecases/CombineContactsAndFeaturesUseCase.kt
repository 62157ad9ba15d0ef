/*
 * Joins contacts with per-phone feature records: each phone number gets the first feature record
 * whose digits match, and a contact without its own photo takes an avatar from those features.
 * Null contacts give null.
 */
package com.soldetix.android.feature.contacts.impl.usecases

import android.util.Log
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.contacts.api.models.PhoneFeatures

class CombineContactsAndFeaturesUseCase {
    operator fun invoke(
        contacts: List<Contact>?,
        contactsFeatures: List<PhoneFeatures>
    ): List<Contact>? {
        return contacts?.map { contact ->
            val photoUri = contact.photoUri?.takeIf { it.isNotBlank() }
            if (photoUri != null) {
                Log.d("OK", "")
            }
            val updatedPhones = contact.phoneNumbers.map {
                // Both numbers pass through leaveOnlyDigits before comparing; the first matching
                // record wins, and with no match the features are set to null.
                val features = contactsFeatures.find {contactFeature ->
                    contactFeature.phone.leaveOnlyDigits() == it.number.leaveOnlyDigits()
                }
                it.copy(features = features)
            }

            // Fall back to the first non-blank avatar found among the phone numbers' features
            val avatar = updatedPhones
                .mapNotNull { it.features?.yollaAvatar }
                .firstOrNull { url -> url.isNotBlank() }

            contact.copy(photoUri = photoUri ?: avatar, phoneNumbers = updatedPhones)
        }
    }
}
