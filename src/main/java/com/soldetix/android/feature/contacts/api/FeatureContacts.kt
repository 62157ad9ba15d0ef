/*
 * Declares the contacts feature contract: suspend functions that update contacts and phone-feature
 * data, and flows that stream contact and phone-feature lists.
 */
package com.soldetix.android.feature.contacts.api

import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.contacts.api.models.PhoneFeatures
import kotlinx.coroutines.flow.Flow

interface FeatureContacts {
    suspend fun updatePhonesFeaturesForPhone(phone: String)
    val phonesFeaturesFlow: Flow<List<PhoneFeatures>>
    suspend fun updateYollaContactsInfo()
    fun initContactsObserverIfNeeded()
    suspend fun updateContacts()
    val contactsFlow: Flow<List<Contact>?>
    /**
     * The result is nullable, so callers must handle a missing contact.
     */
    suspend fun findContactByNumber(number: String): Contact?
    fun isContactsPermissionGranted(): Boolean
}
