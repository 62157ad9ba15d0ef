/*
 * Loads the device's phone contacts from the Contacts provider and publishes them through a
 * StateFlow that starts as null. refresh() returns early without the contacts permission.
 * Otherwise, on the IO dispatcher, it reads one row per phone number and a second table that maps
 * each contact id to a photo URI. It then groups the rows by contact id into Contact objects with
 * initials, converted and deduplicated numbers, and the photo, sorted by lowercase name. The flow
 * is written once, at the end of a refresh, so collectors never see a partial list.
 */
package com.soldetix.android.feature.contacts.impl.usecases

import android.content.Context
import android.provider.ContactsContract
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * UseCase returned flow of contacts of device
 */
class GetContactsFlowUseCase(

    private val context: Context,
    private val getContactsPermissionIsGrantedUseCase: GetContactsPermissionIsGrantedUseCase,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,

    ) {

    /**
     * Null means no refresh has completed yet, while an empty list means a read completed but
     * found no usable contacts.
     */
    private val _contacts = MutableStateFlow<List<Contact>?>(null)
    val contacts: StateFlow<List<Contact>?> = _contacts.asStateFlow()

    /**
     * Without READ_CONTACTS this returns without touching the flow, so any earlier list stays
     * published.
     */
    suspend fun refresh() {
        if (!getContactsPermissionIsGrantedUseCase()) return

        val result = withContext(Dispatchers.IO) {
            val cr = context.contentResolver

            val contentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE
            )

            // Each Phone row carries one number, so a contact with two numbers yields two entries
            // here.
            val contactsList = mutableListOf<TemporaryContactInfo>()

            // A null cursor skips the block and leaves the list empty; no selection or sort order
            // is applied.
            cr.query(
                contentUri,
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                val indexContactId = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                // getColumnIndex gives -1 for a missing column, which getStringOrNull turns into
                // null.
                val indexDisplayName = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val indexNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val indexType = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)

                while (cursor.moveToNext()) {
                    val contactId = cursor.getLong(indexContactId)
                    // Rows without a display name are dropped entirely.
                    val contactName = cursor.getStringOrNull(indexDisplayName) ?: continue
                    // Turns the numeric TYPE into a readable label from the app's resources.
                    val contactPhoneType = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                        context.resources,
                        cursor.getInt(indexType),
                        ""
                    ).toString()
                    // A missing number is kept as an empty string rather than dropping the row.
                    val contactPhoneNumber = cursor.getStringOrNull(indexNumber) ?: ""

                    contactsList.add(
                        TemporaryContactInfo(
                            contactId = contactId,
                            name = contactName,
                            number = contactPhoneNumber,
                            type = contactPhoneType,
                        )
                    )
                }
            }

            //additional query to get images of contacts
            val cursorContactsUri = ContactsContract.Contacts.CONTENT_URI
            // Photo URIs live on the Contacts table rather than on Phone rows, so they are read
            // separately and joined by contact id.
            val contactsProjection = arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.PHOTO_URI,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,

                )

            val pictures = mutableMapOf<Long, String?>()

            cr.query(
                cursorContactsUri,
                contactsProjection,
                null,
                null,
                null,
            )?.use { cursor ->

                val indexContactId = cursor.getColumnIndex(ContactsContract.Contacts._ID)
                val indexPhotoUri = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)
                val indexPhotoThumbUri = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)

                while (cursor.moveToNext()) {
                    val contactId = cursor.getLong(indexContactId)
                    // The full-size photo is preferred, the thumbnail is the fallback, and null is
                    // stored when neither exists.
                    val photoUri = cursor.getStringOrNull(indexPhotoUri) ?: cursor.getStringOrNull(indexPhotoThumbUri)
                    pictures[contactId] = photoUri

                }
            }

            // Each group keeps the rows of one contact in cursor order, and the first row supplies
            // the name.
            val contactsCollected = contactsList.groupBy { it.contactId }

            contactsCollected.mapNotNull { (contactId, list) ->
                val item = list.firstOrNull() ?: return@mapNotNull null

                val name = item.name
                // Names made only of spaces are dropped.
                if (name.isNullOrBlank()) return@mapNotNull null

                // Initials, for example: "anna maria lee" gives "A" plus the first letter after
                // the first space, "M", so "AM"; "Anna" has no space and gives just "A".
                val first = name.firstOrNull()?.uppercase()
                val second = name.substringAfter(" ", "").firstOrNull()?.uppercase() ?: ""

                Contact(
                    id = contactId,
                    name = name,
                    avatar = null,
                    avatarText = first?.let { "$it$second" },
                    phoneNumbers = list.map {
                        // A null conversion becomes an empty string. Numbers are then deduplicated
                        // by digits only, so "+1 555-0100" and "+15550100" keep only the first.
                        Contact.PhoneNumber(
                            number = phoneNumberUtilsFeature.convertNumber(it.number).orEmpty(),
                            type = it.type,
                            features = null,
                            )
                    }
                        .distinctBy { it.number.leaveOnlyDigits() },
                    photoUri = pictures[contactId]

                )
            }.sortedBy { it.name.lowercase() }

        }
        _contacts.value = result
    }
}
