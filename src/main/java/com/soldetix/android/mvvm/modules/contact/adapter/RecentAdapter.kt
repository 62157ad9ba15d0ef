/*
 * Fills a given ViewGroup with one inflated row per ItemRecentData without a RecyclerView adapter.
 * initializeItems walks the list, creating a ViewHolder for each position and then binding it.
 * Binding copies the entry's fields into the row's views and then adds the row to parent, so rows
 * appear in list order.
 */
package com.soldetix.android.mvvm.modules.contact.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.contact.model.ItemRecentData

class RecentAdapter(
        val parent: ViewGroup,
        val recentList: List<ItemRecentData>
) {
    // Inflates and binds a row for every recent item directly into parent.
    fun initializeItems() {
        // Nothing clears parent first, so calling this again appends a second copy of every row.
        for (i in 0 until itemCount) {
            val holder = onCreateViewHolder(parent, 0)
            onBindViewHolder(holder, i)
        }
    }

    private fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false, so the row takes parent's layout params but is attached only by
        // the addView call at the end of binding.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_recent, parent, false)
        return ViewHolder(view)
    }

    private fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = recentList[position]

        holder.textViewPhoneNumber.text = data.number
        if (data.isSIP) {
            holder.textViewPhoneNumber.setTextColor(parent.context.resources.getColor(R.color.accent_text))
        } else {
            holder.textViewPhoneNumber.setTextColor(parent.context.resources.getColor(R.color.primary_text))
        }
        // Native entries get a fixed label and no icon call. The others set the icon only when it
        // is non-null and show detail, which may be null.
        if (data.isNative) {
            holder.textViewDetail.setText(R.string.recent_native)
        } else {
            data.icon?.let {
                holder.imageView.setImageResource(it)
            }
            holder.textViewDetail.text = data.detail
        }
        holder.textViewTime.text = data.duration
        // The SMS view is made visible only when a message exists; otherwise it keeps the
        // visibility set in the layout.
        data.smsMessage?.let {
            holder.textViewSMSMessage.text = it
            holder.textViewSMSMessage.visibility = View.VISIBLE
        }

        parent.addView(holder.itemView)
    }

    private val itemCount: Int
        get() = recentList.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewPhoneNumber: TextView = view.findViewById(R.id.textViewPhoneNumber)
        val textViewDetail: TextView = view.findViewById(R.id.textViewDetail)
        val textViewTime: TextView = view.findViewById(R.id.textViewTime)
        val textViewSMSMessage: TextView = view.findViewById(R.id.textViewSMSMessage)
        val imageView: ImageView = view.findViewById(R.id.imageView)
    }
}
