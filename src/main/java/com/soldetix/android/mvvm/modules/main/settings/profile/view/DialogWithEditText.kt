/*
 * Shows an alert dialog holding a text field, an optional message and a submit button, and hands
 * the typed text to a listener. Configure it through the chained setters, then call build() to
 * create the dialog from the builder, then call show(). Before build() the dialog is still null,
 * so show() does nothing. The submit button reports the text and then closes the dialog, while the
 * cancel button only closes it.
 */
package com.soldetix.android.mvvm.modules.main.settings.profile.view

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.soldetix.android.R

class DialogWithEditText(
        val activity: Activity,
        private val onSubmittedListener: OnSubmittedListener? = null
) : View.OnClickListener {

    private val editText: EditText
    private val textView: TextView
    private val button: Button
    private val builder: AlertDialog.Builder
    private var dialog: Dialog? = null

    abstract class OnSubmittedListener {
        open fun onSubmitted(text: String){

        }
    }

    init {
        val view = activity.layoutInflater.inflate(R.layout._dialog_delete_account, null)
        editText = view.findViewById(R.id.editText)
        textView = view.findViewById(R.id.textView)
        button = view.findViewById(R.id.button)
        button.setOnClickListener(this)
        builder = AlertDialog.Builder(activity)
        builder.setNegativeButton(R.string.cancel) { _, _ -> dialog?.dismiss() }
        builder.setView(view)
        builder.setCancelable(true)
    }

    /**
     * This only changes the builder, so the title appears only if it is set before build().
     */
    fun setTitle(title: String?): DialogWithEditText {
        builder.setTitle(title)
        return this
    }

    fun setEditTextHint(editTextHint: String?): DialogWithEditText {
        editText.hint = editTextHint
        return this
    }

    fun setButtonText(buttonText: String): DialogWithEditText {
        button.text = buttonText
        return this
    }

    /**
     * A null or empty message hides the text view so that it takes no space, and any other message
     * is shown.
     */
    fun setMessage(message: String?): DialogWithEditText {
        if (message?.isNotEmpty() == true){
            textView.text = message
            textView.visibility = View.VISIBLE
        }else{
            textView.visibility = View.GONE
        }
        return this
    }

    fun build(): DialogWithEditText {
        dialog = builder.create()
        return this
    }

    fun show() {
        dialog?.show()
    }

    override fun onClick(v: View?) {
        onSubmittedListener?.onSubmitted(editText.text.toString())
        dialog?.dismiss()
    }

}
