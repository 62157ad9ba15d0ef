/*
 * Shows a list of LanguageItem rows in a RecyclerView, one item_language row per entry.
 * onCreateViewHolder inflates a row, and ViewHolder looks up its three views once.
 * onBindViewHolder then fills those views from the item at that position and attaches the shared
 * click listener.
 */
package com.soldetix.android.mvvm.modules.main.settings.language.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.main.settings.language.model.LanguageItem

class LanguageFragmentAdapter(
        private val dataSet: List<LanguageItem>,
        private val onClickListener: View.OnClickListener
) : RecyclerView.Adapter<LanguageFragmentAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)
        var textViewSubTitle: TextView = itemView.findViewById(R.id.textViewSubTitle)
        var imageViewIsActive: ImageView = itemView.findViewById(R.id.imageViewIsActive)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_language, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataSet[position]
        holder.textViewTitle.text = item.title
        holder.textViewSubTitle.text = item.subTitle
        // Both branches are set because a recycled holder keeps the last visibility it was given.
        // GONE means an inactive row leaves no space for the marker.
        holder.imageViewIsActive.visibility = if (item.isActive) View.VISIBLE else View.GONE
        // The clicked item is read back from the tag by the listener
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(onClickListener)
    }

    override fun getItemCount(): Int {
        // The count reads dataSet directly, so the list must not change unless the adapter is
        // notified.
        return dataSet.size
    }
}
