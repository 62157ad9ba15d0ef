/*
 * Reads the device address book on the IO dispatcher. A first query walks every phone row and
 * groups digit-only numbers by contact id into accumulators, then a second query for each grouped
 * contact fills in its photo URI. The accumulators are then mapped to DeviceContactForTopUp. A
 * SecurityException, which ContentResolver throws when contacts permission is missing, yields an
 * empty list instead.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import android.content.Context
import android.provider.ContactsContract
import com.soldetix.android.feature.mobile.top.up.domain.models.DeviceContactForTopUp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDeviceContactsForTopUpUseCase(
    private val context: Context,
) {
    suspend operator fun invoke(): List<DeviceContactForTopUp> = withContext(Dispatchers.IO) {
        try {
            val contentResolver = context.contentResolver
            // The map is keyed by CONTACT_ID, so a contact with several phone rows becomes one
            // entry that collects each of its numbers.
            val contactsMap = mutableMapOf<Long, MutableContactAccumulator>()

            val phoneCursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                ),
                null,
                null,
                null
            )

            phoneCursor?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val idIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)

                while (cursor.moveToNext()) {
                    // Rows with no name or no number are skipped. A missing id column gives id 0,
                    // which merges all such rows into one entry.
                    val name = cursor.getStringOrNull(nameIndex) ?: continue
                    val rawNumber = cursor.getStringOrNull(numberIndex) ?: continue
                    val id = cursor.getLongOrZero(idIndex)

                    val normalizedNumber = rawNumber.normalizeToDigits()

                    // A number with no digits at all, such as "*#", normalizes to an empty string
                    // and is dropped.
                    if (normalizedNumber.isEmpty()) {
                        continue
                    }

                    // The first name seen for an id is kept, and later rows for the same id only
                    // add numbers.
                    val contact = contactsMap.getOrPut(id) {
                        MutableContactAccumulator(name = name)
                    }
                    contact.numbers += normalizedNumber
                }
            }

            if (contactsMap.isNotEmpty()) {
                val photoCursorUri = ContactsContract.Contacts.CONTENT_URI
                // This runs one query per contact, filtered by _ID. Only the first row's photo URI
                // is used, and avatarUri is not set when no row comes back.
                contactsMap.forEach { (id, accumulator) ->
                    val photoCursor = contentResolver.query(
                        photoCursorUri,
                        arrayOf(
                            ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.PHOTO_URI
                        ),
                        "${ContactsContract.Contacts._ID}=?",
                        arrayOf(id.toString()),
                        null
                    )

                    photoCursor?.use {
                        if (it.moveToFirst()) {
                            val photoIndex = it.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)
                            accumulator.avatarUri = it.getStringOrNull(photoIndex)
                        }
                    }
                }
            }

            // mutableMapOf keeps insertion order, so contacts come out in the order they first
            // appear in the phone cursor.
            contactsMap.values
                .map { it.toDeviceContact() }
        } catch (e: SecurityException) {
            emptyList()
        }
    }
}
