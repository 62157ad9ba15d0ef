/*
 * Inflates one paid-number row and fills it from ItemPhoneData with the number and either the
 * price with minutes left or a rates-not-found message. Taps on the row are forwarded to an
 * OnPhoneClickListener set through setListener, with isSIP false.
 */
package com.soldetix.android.mvvm.modules.contact.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.contact.model.ItemPhoneData
import com.soldetix.android.mvvm.modules.contact.utils.OnPhoneClickListener

class ItemPhoneView(private val context: Context, private val data: ItemPhoneData) : View.OnClickListener {
    /**
     * Inflated without a parent, so the caller must add view to a container, such as the bottom
     * sheet's list.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.item_contact_phone, null, false)
    private val textViewPhoneNumber: TextView = view.findViewById(R.id.textViewPhoneNumber)
    private val textViewPrice: TextView = view.findViewById(R.id.textViewPrice)
    private val textViewTimeLeft: TextView = view.findViewById(R.id.textViewTimeLeft)
    private val textViewTimeLeftText: TextView = view.findViewById(R.id.textViewTime)
    private val imageViewTimeLeft: ImageView = view.findViewById(R.id.imageViewTimeLeft)
    private val relativeLayout: RelativeLayout = view.findViewById(R.id.relativeLayoutBottom)

    private var listener: OnPhoneClickListener? = null

    init {
        initialize()
    }

    private fun initialize() {
        textViewPhoneNumber.text = data.number
        // A price means rates are known, so the bottom block is shown; minutes left appear only
        // when timeLeft is also present.
        if (data.priceDetail != null) {
            relativeLayout.visibility = View.VISIBLE
            textViewPrice.text = data.priceDetail
            data.timeLeft?.let {
                textViewTimeLeft.text = it.toString()
                imageViewTimeLeft.visibility = View.VISIBLE
                // Below 5 minutes, for example 4, the timer icon switches to the zero-timer
                // drawable; 5 or more keeps the icon from the layout.
                if (it < 5) {
                    imageViewTimeLeft.setImageResource(R.drawable.ic_timer_zero)
                }
            }
        } else {
            textViewPrice.text = context.resources.getString(R.string.contact_rates_not_found)
            // INVISIBLE hides the time views but keeps their space in the layout.
            textViewTimeLeft.visibility = View.INVISIBLE
            textViewTimeLeftText.visibility = View.INVISIBLE
            imageViewTimeLeft.visibility = View.INVISIBLE
        }
        view.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Clicks before setListener are ignored; the last argument is true whenever the clicked
        // view has any tag.
        if (v != null && listener != null) {
            listener!!.onPhoneClicked(false, data.msidsn, data.displayName, v.tag != null)
        }
    }

    fun setListener(listener: OnPhoneClickListener) {
        this.listener = listener
    }
}
