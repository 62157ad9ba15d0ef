/*
 * Inflates a free SIP-number row that shows the number and a fixed free-call label instead of a
 * price. Taps are forwarded to the listener set through setListener with isSIP true, and are
 * ignored until one is set.
 */
package com.soldetix.android.mvvm.modules.contact.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.contact.model.ItemPhoneData
import com.soldetix.android.mvvm.modules.contact.utils.OnPhoneClickListener

class ItemSipPhoneView(private val context: Context, private val data: ItemPhoneData) : View.OnClickListener {
    val view: View = LayoutInflater.from(context).inflate(R.layout.item_contact_sip_phone, null, false)
    private val textViewPrice: TextView = view.findViewById(R.id.textViewPrice)
    private val textViewPhoneNumber: TextView = view.findViewById(R.id.textViewPhoneNumber)
    private var listener: OnPhoneClickListener? = null

    init {
        initialize()
    }

    private fun initialize() {
        textViewPhoneNumber.text = data.number
        // No rate is read from data; the price text is always the free-call string.
        textViewPrice.text = context.resources.getString(R.string.contact_free_call_label)
        view.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v != null && listener != null) {
            // The top-up flag is true when the tapped view carries any tag.
            listener!!.onPhoneClicked(true, data.msidsn, data.displayName, v.tag != null)
        }
    }

    fun setListener(listener: OnPhoneClickListener) {
        this.listener = listener
    }
}
