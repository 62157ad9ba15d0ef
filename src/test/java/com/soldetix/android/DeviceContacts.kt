package com.soldetix.android

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

/** The device's contacts provider: phone queries give the rows (in columns), other queries an empty cursor (in others). */
class DeviceContacts(
    private val columns: Array<String>,
    private val rows: List<Array<Any?>>,
    private val others: Array<String> = columns,
) : ContentProvider() {
    /** Grants the contacts permission and puts this provider in place. */
    fun install() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_CONTACTS)
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, this)
    }

    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) MatrixCursor(columns).apply { rows.forEach { addRow(it) } }
        else MatrixCursor(others)
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
