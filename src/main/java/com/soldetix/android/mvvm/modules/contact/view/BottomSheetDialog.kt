/*
 * Bottom sheet that shows a caller-supplied list of ready-made views stacked in a LinearLayout.
 * newInstance stores the views and onViewCreated moves them into the layout. isShow tracks whether
 * the sheet has been shown and not yet dismissed.
 */
package com.soldetix.android.mvvm.modules.contact.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.soldetix.android.R

class BottomSheetDialog : BottomSheetDialogFragment(), View.OnClickListener {
    var list: List<View> = emptyList()
    var isShow = false

    companion object {
        fun newInstance(list: List<View>): BottomSheetDialog {
            val bottomSheetDialog = BottomSheetDialog()
            bottomSheetDialog.list = list

            return bottomSheetDialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the material bottom sheet dialog with this fragment's theme.
        return com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayout = view.findViewById<LinearLayout>(R.id.linearLayout)
        // A view can have only one parent, so each view is removed from wherever it sits before
        // being added here; this lets the same views be placed again when the sheet is shown
        // another time.
        list.forEach {
            (it.parent as? ViewGroup)?.removeView(it)
            linearLayout.addView(it)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Set after the show transaction is requested and cleared again in onDismiss.
        isShow = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShow = false
    }

    override fun onClick(v: View?) {
        // Any view given this fragment as its click listener closes the sheet.
        dismiss()
    }
}
