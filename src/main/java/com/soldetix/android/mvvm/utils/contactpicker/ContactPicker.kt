package com.soldetix.android.mvvm.utils.contactpicker

import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Opens the system picker of phone numbers and hands the chosen one back as ContactData.
 * Must be created before the activity is started (in onCreate), as it registers for the result.
 */
class ContactPicker(private val activity: ComponentActivity) {

    private val selectedContact = MutableLiveData<ContactData>()

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data ?: return@registerForActivityResult
        val columns = arrayOf(
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        )
        activity.contentResolver.query(uri, columns, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val number = cursor.getString(0) ?: return@use
                selectedContact.value = ContactData(number.replace("[^0-9]".toRegex(), ""), number, cursor.getString(1))
            }
        }
    }

    fun getSelectedContact(): LiveData<ContactData> = selectedContact

    fun openContactPicker() {
        launcher.launch(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI))
    }
}
