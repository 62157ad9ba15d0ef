/*
 * Shows countries in a RecyclerView, one row each with a flag, name and formatted code, and
 * reports row taps through an optional callback. The list lives in a mutable field that setItems
 * replaces wholesale and then refreshes every row, so getItemCount and onBindViewHolder always
 * read the latest list.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldetix.android.feature.phone.utils.api.entity.Country
import com.soldetix.android.ui.feature.dialpad.impl.R
import com.soldetix.android.ui.feature.dialpad.impl.databinding.ViewholderCounryBinding

internal class CountriesRecyclerViewAdapter(
    private var countries: List<Country>,
    private var countryClickListener: ((Country) -> Unit)? = null
) : RecyclerView.Adapter<CountriesRecyclerViewAdapter.CountryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        return CountryViewHolder(
            ViewholderCounryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countries[position]
        holder.bind(country)
        // Holders are recycled, so the listener is set again on every bind; it captures the
        // country bound at that moment, and taps do nothing while no callback was given.
        holder.itemView.setOnClickListener {
            countryClickListener?.invoke(country)
        }
    }

    override fun getItemCount(): Int = countries.size

    fun setItems(countries: List<Country>) {
        this.countries = countries
        // There is no diffing: every visible row is rebound and item animations are lost, even for
        // a small change.
        notifyDataSetChanged()
    }

    inner class CountryViewHolder(private val binding: ViewholderCounryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(country: Country) {
            binding.apply {
                // Flag drawables are named "f_" followed by the lowercase ISO code
                viewholderCountryIcon.setImageResource(
                    itemView.resources.getIdentifier(
                        "f_${country.iso.lowercase()}",
                        "drawable",
                        itemView.context.packageName
                    )
                )
                viewholderCountyName.text = country.name
                // The code is inserted into a string resource template, so its layout around the
                // code comes from resources rather than from this class.
                viewholderCountryCode.text = String.format(
                    itemView.resources.getString(R.string.fragment_country_picker_code_template),
                    country.code
                )
            }
        }
    }
}
