/*
 * This RecyclerView adapter lists countries, with a display name, an optional flag and a dialing
 * code shown with a plus sign. Each row's model is attached to its view as the tag, and every row
 * is given the same click listener, so that listener can read the chosen country from the clicked
 * view. Names and flags are looked up through UtilsRepositoryImpl using the context kept by each
 * holder.
 */
package com.soldetix.android.mvvm.modules.rates.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.rates.model.RateByCountryModel
import com.soldetix.android.mvvm.repository.impl.UtilsRepositoryImpl

class RateSelectCountryAdapter(
    private val dataSet: List<RateByCountryModel>,
    private val onClickListener: View.OnClickListener
) : RecyclerView.Adapter<RateSelectCountryAdapter.ViewHolder>() {

    class ViewHolder(itemView: View, val context: Context) :
        RecyclerView.ViewHolder(itemView) {

        var textViewCountryName: TextView = itemView.findViewById(R.id.textViewCountryName)
        var textViewCountryCode: TextView = itemView.findViewById(R.id.textViewCountryCode)
        var imageView: ImageView = itemView.findViewById(R.id.imageView)

        fun bind(data: RateByCountryModel, onClickListener: View.OnClickListener) {
            // A new repository instance is created on every bind.
            val utilsRepository = UtilsRepositoryImpl(context)
            textViewCountryName.text = utilsRepository.getCountryDisplayName(data.country)
            // When no flag resource is found, the ImageView is left unchanged.
            utilsRepository.getCountryFlag(data.country)?.apply {
                imageView.setImageResource(this)
            }
            // For example, a code of "44" is shown as "+44".
            textViewCountryCode.text = PLUS + data.code
            itemView.apply {
                // The model is stored on the row's view, so the shared listener can read it from
                // the view it receives.
                tag = data
                setOnClickListener(onClickListener)
                // This marks the holder as not recyclable, so RecyclerView will not put it back in
                // its pool for reuse.
                setIsRecyclable(false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rates_country, parent, false)
        return ViewHolder(
            view,
            parent.context
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataSet[position], onClickListener)
    }

    override fun getItemCount() = dataSet.size

    companion object {
        private const val PLUS = "+"
    }
}
