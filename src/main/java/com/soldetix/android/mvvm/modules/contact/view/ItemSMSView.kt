/*
 * Inflates one SMS-rate row from ItemSMSData, showing the formatted number and the price. With a
 * positive rate it also shows how many messages the balance covers and tags the root view with the
 * data; otherwise it removes the count views.
 */
package com.soldetix.android.mvvm.modules.contact.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.contact.model.ItemSMSData

@Suppress("DEPRECATION")
class ItemSMSView(private val context: Context, private val data: ItemSMSData) {
    val view: View = LayoutInflater.from(context).inflate(R.layout.item_contact_sms, null, false)
    private val textViewTimeLeft = view.findViewById<TextView>(R.id.textViewTimeLeft)
    private val textViewTimeLeftText = view.findViewById<TextView>(R.id.textViewTime)
    private val textViewPrice = view.findViewById<TextView>(R.id.textViewPrice)
    private val textViewPhoneNumber = view.findViewById<TextView>(R.id.textViewPhoneNumber)

    init {
        initialize()
    }


    private fun initialize() {
        textViewPhoneNumber.text = data.phone.formatted
        textViewPrice.text = data.price
        // GONE drops the count views from the layout, and a row with no positive rate keeps an
        // untagged root view.
        if (data.rate > 0) {
            textViewTimeLeft.text = data.smsLeft.toString()
            view.tag = data
        } else {
            textViewTimeLeft.visibility = View.GONE
            textViewTimeLeftText.visibility = View.GONE
        }
    }

}
