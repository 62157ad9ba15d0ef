/*
 * Contract for looking up a contact by msisdn, reading and replacing the stored contacts, and
 * marking a SIP contact with its last activity time. It also covers reading a contact's call
 * history, capped by a limit, and clearing it.
 */
package com.soldetix.android.mvvm.repository

import com.soldetix.android.model.Call
import com.soldetix.android.model.Contact

interface ContactsRepository {
    fun getContact(msisdn: String): Contact?
    fun isAllowedContactsSync(): Boolean
    fun getContacts(): List<Contact>
    fun update(contacts: List<Contact>)
    fun setIsSipContact(msisdn: String, lastActivityAt: Long)
    fun getContactHistory(msisdn: String, limit: Int): List<Call>
    fun clearContactHistory(contact: Contact)
}
