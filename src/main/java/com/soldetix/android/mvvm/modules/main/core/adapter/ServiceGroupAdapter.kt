/*
 * Shows grid items as RecyclerView rows. Each row is inflated from main_item_grid_view, then
 * filled by building a MainItemGridView over it. Every row shares the one click listener, and each
 * built MainItemGridView gets the item's feature as its tag.
 */
package com.soldetix.android.mvvm.modules.main.core.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.main.core.model.ItemGridModel
import com.soldetix.android.mvvm.utils.custom_components.main_item_view.MainItemGridView

class ServiceGroupAdapter(
    private val arrayList: List<ItemGridModel>, private val listener: View.OnClickListener,
) :
    RecyclerView.Adapter<ServiceGroupAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.main_item_grid_view, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(arrayList[position], listener)
    }

    override fun getItemCount() = arrayList.size

    /**
     * bind both builds the row's content and wires its click handling.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: ItemGridModel, onClickListener: View.OnClickListener) {
            MainItemGridView(
                data.itemMenu.icon,
                data.itemMenu.title,
                onClickListener,
                data.itemMenu.isUnViewed,
                data.caption,
                view = itemView
            ).tag = data.itemMenu.feature

            // Also attaches the listener to the whole row, so a tap anywhere on it reaches the
            // listener.
            itemView.setOnClickListener(onClickListener)
            // Marks the holder non-recyclable, so RecyclerView does not reuse it for other
            // positions.
            setIsRecyclable(false)
        }
    }

}
