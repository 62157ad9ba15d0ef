/*
 * Reads every phone row from the device contacts provider and publishes them as contacts grouped
 * by display name in a state flow. Nothing is loaded until refresh is called. Without the contacts
 * permission, the flow keeps its previous value, which is an empty list at the start. Each
 * successful refresh replaces the whole list at once.
 */
package com.soldetix.android.sms.domain

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import com.soldetix.android.sms.domain.entity.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class GetContactsListUseCase(
    private val context: Context,
    private val getContactsPermissionIsGrantedUseCase: GetContactsPermissionIsGrantedUseCase,
) {

    /**
     * Holds the last published list, and only refresh writes to it.
     */
    private val _contacts = MutableStateFlow(listOf<Contact>())

    val contacts = _contacts.asStateFlow()

    suspend fun refresh() {
        // Returning early here leaves the previously published contacts unchanged.
        if (!getContactsPermissionIsGrantedUseCase()) {
            return
        }
        // The provider query blocks, so it runs on the IO dispatcher.
        val contacts = withContext(Dispatchers.IO) {
            context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.TYPE,
                ),
                null,
                null,
                null,
            )?.use { cursor ->

                val temporaryContactsInfo = mutableListOf<TemporaryContactInfo>()

                // getColumnIndex returns -1 for a missing column, and getStringOrNull turns that
                // index into null.
                val nameIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val numberIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val typeIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                while (cursor.moveToNext()) {
                    temporaryContactsInfo.add(
                        TemporaryContactInfo(
                            name = cursor.getStringOrNull(nameIndex) ?: continue,
                            type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                                context.resources,
                                cursor.getInt(typeIndex),
                                ""
                            ).toString(),
                            number = cursor.getStringOrNull(numberIndex).orEmpty(),
                        )
                    )
                }
                // Rows are grouped by exact name. Each row collects every row with the same name
                // as its numbers, and distinctBy keeps the first copy. For example, rows (Ann,
                // Mobile, 1) and (Ann, Work, 2) become one Ann with two numbers. Blank names are
                // dropped.
                temporaryContactsInfo.map { temporaryContactInfo ->
                    if (temporaryContactInfo.name.isBlank()) {
                        return@map null
                    }
                    Contact(
                        name = temporaryContactInfo.name,
                        numbers = temporaryContactsInfo
                            .filter { it.name == temporaryContactInfo.name }
                            .map { Contact.Number(it.number, it.type) }
                    )
                }.filterNotNull().distinctBy { it.name }
            }.orEmpty()
        }
        Timber.d("contacts: $contacts")
        _contacts.value = contacts
    }
}

/**
 * Returns null for the -1 index that getColumnIndex gives when a column is absent, instead of
 * reading it.
 */
private fun Cursor.getStringOrNull(index: Int): String? {
    if (index == -1) return null
    return getString(index)
}
