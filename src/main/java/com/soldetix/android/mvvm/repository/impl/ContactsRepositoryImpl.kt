/*
 * Exposes contact lookups, updates, per-number call history and the contacts-sync permission.
 * Every request except the sync flag is forwarded to a contacts manager fetched from the
 * application at construction; the flag comes from the settings singleton.
 */
package com.soldetix.android.mvvm.repository.impl

import android.content.Context
import com.soldetix.android.App
import com.soldetix.android.dao.ContactsMgr
import com.soldetix.android.dao.Settings
import com.soldetix.android.model.Call
import com.soldetix.android.model.Contact
import com.soldetix.android.mvvm.repository.ContactsRepository
import java.util.ArrayList

class ContactsRepositoryImpl(context: Context) : ContactsRepository {
    private var contactsMgr: ContactsMgr = App.getContactsMgr(context)

    override fun getContact(msisdn: String): Contact? {
        return contactsMgr.getContact(msisdn)
    }

    override fun getContacts(): List<Contact> {
        return contactsMgr.getContacts()
    }

    override fun update(contacts: List<Contact>) {
        return contactsMgr.update(contacts)
    }

    override fun getContactHistory(msisdn: String, limit: Int): List<Call> {
        // A null history from the manager becomes an empty list, so callers never receive null.
        return contactsMgr.getContactHistory(msisdn, limit) ?: ArrayList()
    }

    override fun clearContactHistory(contact: Contact) {
        contactsMgr.clearContactHistory(contact)
    }

    override fun isAllowedContactsSync(): Boolean {
        // Read on each call, so a changed setting shows up without rebuilding the repository.
        return Settings.getInstance().isAllowedContactsSync
    }

    override fun setIsSipContact(msisdn: String, lastActivityAt: Long) {
        contactsMgr.setIsSipContact(msisdn, lastActivityAt)
    }
}
