/*
 * On construction, builds an alert dialog with first and last name fields filled from the stored
 * user, and reports the edited names to a listener when OK is pressed. The user repository is
 * resolved lazily from the activity's Koin scope, and its first use is the prefill in init. So it
 * must be resolvable when the dialog is created. Each call to show() logs an analytics view before
 * displaying the dialog.
 */
package com.soldetix.android.mvvm.modules.main.settings.profile.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.soldetix.android.R
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.utils.Analytics

import org.koin.android.ext.android.inject

class EditNameDialog(val activity: Activity, private val onFullNameSelectedListener: OnFullNameSelectedListener? = null) : DialogInterface.OnClickListener {

    private val userRepository by activity.inject<UserRepository>()

    private val editTextFirstName: EditText
    private val editTextLastName: EditText
    private var dialog: Dialog? = null

    abstract class OnFullNameSelectedListener {
        open fun onFullNameSelected(firstName: String, lastName: String) {
        }
    }

    init {
        val view = activity.layoutInflater.inflate(R.layout.editname_dialog, null)
        editTextFirstName= view.findViewById(R.id.first_name)
        editTextLastName= view.findViewById(R.id.last_name)
        // A null name leaves its field empty, and an existing name is placed in the field for
        // editing.
        val first_name = userRepository.user.firstName
        if (first_name != null) {
            editTextFirstName.setText(first_name)
        }
        val last_name = userRepository.user.lastName
        if (last_name != null) {
            editTextLastName.setText(last_name)
        }

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.account_edit_title)
        builder.setView(view)
        builder.setCancelable(true)
        builder.setNegativeButton(R.string.cancel,null )
        builder.setPositiveButton(R.string.ok, this)
        dialog = builder.create()
    }

    fun show() {
        Analytics.sendView("Profile_EditName_Wnd")
        dialog?.show()
    }

    /**
     * Runs only for the OK button. Both values are passed on unchecked and may be empty strings.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val first_name = editTextFirstName.text.toString()
        val last_name = editTextLastName.text.toString()
        onFullNameSelectedListener?.onFullNameSelected(first_name, last_name)
        dialog?.dismiss()
    }

}
