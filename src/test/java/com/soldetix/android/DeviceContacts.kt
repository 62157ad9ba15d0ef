package com.soldetix.android

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts

/** The device's contacts provider: phone queries give the rows (in columns), other queries an empty cursor (in others). */
class DeviceContacts(
    private val columns: Array<String>,
    private val rows: List<Array<Any?>>,
    private val others: Array<String> = arrayOf(Contacts._ID, Contacts.PHOTO_URI),
) : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) MatrixCursor(columns).apply { rows.forEach { addRow(it) } }
        else MatrixCursor(others)
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
