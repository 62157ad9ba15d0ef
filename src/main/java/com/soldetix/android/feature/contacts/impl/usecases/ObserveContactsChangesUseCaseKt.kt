@file:JvmName("ObserveContactsChangesUseCaseKt")

package com.soldetix.android.feature.contacts.impl.usecases

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.util.Log

/**
 * Log tag for messages about contact-change observation.
 */
private const val LOG_TAG = "ObserveContactsChangesUseCase"

/**
 * Registers one observer of the device contacts once READ_CONTACTS is granted; each change of
 * the contacts provider calls the callback given to [initIfNeeded].
 */
class ObserveContactsChangesUseCase(
    private val contentResolver: ContentResolver,
    private val getContactsPermissionIsGrantedUseCase: GetContactsPermissionIsGrantedUseCase,
) {

    private var observer: ContentObserver? = null

    @Synchronized
    fun initIfNeeded(onContactsChanged: () -> Unit) {
        if (observer != null) return
        if (!getContactsPermissionIsGrantedUseCase()) {
            Log.d(LOG_TAG, "No contacts permission, observer not registered")
            return
        }
        val contactsObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                Log.d(LOG_TAG, "Contacts changed")
                onContactsChanged()
            }
        }
        contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver)
        observer = contactsObserver
        // The first call loads the contacts at once.
        onContactsChanged()
    }
}
