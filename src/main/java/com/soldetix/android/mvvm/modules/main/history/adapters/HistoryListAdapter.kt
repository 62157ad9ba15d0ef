/*
 * Shows call-history rows in a RecyclerView from a list of CallWrapper entries. Each row shows the
 * contact name or formatted number, a photo and a detail line. The detail line has a direction and
 * outcome icon, a repeat count, the number type, the day and the time. Native-log entries get a
 * fixed label instead. Click and long-click listeners are shared by all rows, and rows are told
 * apart by the Call stored in each view's tag. updateList replaces the contents in place, redraws
 * everything and records when it did so.
 */
package com.soldetix.android.mvvm.modules.main.history.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.soldetix.android.R
import com.soldetix.android.model.Call
import com.soldetix.android.model.Contact
import com.soldetix.android.mvvm.modules.main.core.model.CallWrapper
import com.soldetix.android.ui.adapter.ViewHelper
import com.soldetix.android.utils.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * dataSet is the list the caller passes in, and updateList changes it in place.
 */
class HistoryListAdapter(
    val context: Context,
    var dataSet: ArrayList<CallWrapper>,
    private val onClickListener: View.OnClickListener,
    private val onLongClickListener: View.OnLongClickListener
): RecyclerView.Adapter<HistoryListAdapter.ViewHolder>() {

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val textViewName: TextView = view.findViewById(R.id.name)
        val textViewDetail: TextView = view.findViewById(R.id.detail)
        val imageViewPhoto: ImageView = view.findViewById(R.id.photo)
        val imageViewCallIcon: ImageView = view.findViewById(R.id.callIcon)
    }

    /**
     * Milliseconds of the last updateList call. It stays 0 until the first update and can only be
     * changed inside the adapter.
     */
    var updateTime: Long = 0L
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.history_list_item, parent, false)
        // The listeners are attached once per inflated view, so they must read the row's data from
        // the view tag set in onBindViewHolder.
        view.setOnClickListener(onClickListener)
        view.setOnLongClickListener(onLongClickListener)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entryCall = dataSet[position]
        // Both the row and its call icon carry the same Call and share onClickListener, so that
        // handler must check which view was clicked.
        holder.itemView.tag = entryCall.call
        holder.imageViewCallIcon.tag = entryCall.call
        holder.imageViewCallIcon.setOnClickListener(onClickListener)
        // Visibility is reset on every bind because holders are recycled.
        holder.imageViewPhoto.visibility = View.VISIBLE
        ViewHelper.setContactPhoto(entryCall.contact, holder.imageViewPhoto)
        bindData(entryCall, holder)
    }

    override fun getItemCount(): Int = dataSet.size


    private fun bindData(data: CallWrapper, holder: ViewHolder) {
        // The contact's display name is used when a contact is linked, otherwise the formatted
        // phone number.
        holder.textViewName.text = if (data.contact != null) data.contact?.displayName else data.call.phone.formatted
        holder.textViewName
            .setTextColor(if (data.call.isSip) {
                ContextCompat.getColor(context, R.color.accent_text)
            } else {
                ContextCompat.getColor(context, R.color.primary_text)
            })

        val timePart = DateUtils.formatDateTime(context, data.call.time, DateUtils.FORMAT_SHOW_TIME)
        // Native entries clear the compound drawable so a recycled holder does not keep an earlier
        // icon.
        if (data.call.isNative) {
            holder.textViewDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            holder.textViewDetail.text = context.getString(R.string.recent_native)
        } else {
            holder.textViewDetail.setCompoundDrawablesWithIntrinsicBounds(getIconForTextViewDetail(data), null, null, null)
            // nearestCalls must not be null. The count includes this entry, so two nearest calls
            // give "(3) " and an empty list gives no prefix. A sample result is "(3) Mobile, today
            // 14:05".
            val nearestCallsString: String? = data.call.nearestCalls!!.let {
                if (it.isEmpty()) null
                else "(${it.size + 1}) "
            }
            val result = nearestCallsString ?: ""
            holder.textViewDetail.text = "$result${getType(data)}, ${getDay(data)} $timePart"
        }

    }

    /**
     * Branch order matters: any call with a message gets the incoming-fail icon whatever its
     * direction. Only after that are Success calls split into incoming or outgoing ok, and every
     * other status into incoming or outgoing fail.
     */
    private fun getIconForTextViewDetail(data: CallWrapper) : Drawable? {
        return when {
            data.call.message != null -> {
                ContextCompat.getDrawable(context, R.drawable.ic_inc_fail)
            }
            data.call.status == Call.Status.Success -> {
                 when {
                    data.call.isIncoming -> { // ok & income
                        ContextCompat.getDrawable(context, R.drawable.ic_inc_ok)
                    }
                    else -> { // ok & outcome
                        ContextCompat.getDrawable(context, R.drawable.ic_out_ok)
                    }
                }
            }
            else -> when {
                data.call.isIncoming -> { // fail & income
                    ContextCompat.getDrawable(context, R.drawable.ic_inc_fail)
                }
                else -> { // fail & outcome
                    ContextCompat.getDrawable(context, R.drawable.ic_out_fail)
                }
            }
        }
    }

    /**
     * isSip is checked before isMobile, so SIP calls are always labelled free.
     */
    private fun getType(data: CallWrapper): String {
        return when {
            data.call.isSip -> context.getString(R.string.call_free)
            data.call.phone.isMobile -> context.getString(R.string.mobile)
            else -> context.getString(R.string.landline)
        }
    }

    /**
     * Today and yesterday are lowercased with Locale.ROOT. Older calls show day and short month in
     * the device locale, such as "05 Mar".
     */
    private fun getDay(data: CallWrapper): String {
        return when {
            TimeUtils.isToday(Date(data.call.time)) -> context.getString(R.string.today).lowercase(Locale.ROOT)
            TimeUtils.isYesterday(Date(data.call.time)) -> context.getString(R.string.yesterday).lowercase(Locale.ROOT)
            else -> SimpleDateFormat("dd MMM", Locale.getDefault()).format(data.call.time)
        }
    }


    /**
     * Clears and refills the list, then notifyDataSetChanged rebinds every row before updateTime
     * is stamped.
     */
    fun updateList(calls: List<CallWrapper>) {
        dataSet.clear()
        dataSet.addAll(calls)
        notifyDataSetChanged()
        updateTime = System.currentTimeMillis()
    }
}
