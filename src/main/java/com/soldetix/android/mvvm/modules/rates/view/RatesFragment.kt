/*
 * Lists country rates as inflated rows and opens a rate detail fragment, either for a tapped row
 * or for a country picked in CountriesActivity. onAttach registers the result launcher, and
 * onViewCreated sets up the toolbar and adds one row per default country from the activity-scoped
 * view model. Each row keeps its model in its view tag, so onClick can open the detail with a
 * shared flag transition. A country code returned by the picker is fetched through the view model,
 * and the matching entry is opened.
 */
package com.soldetix.android.mvvm.modules.rates.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.soldetix.android.R
import com.soldetix.android.databinding.FragmentRatesBinding
import com.soldetix.android.mvvm.modules.rates.model.RateByCountryModel
import com.soldetix.android.mvvm.modules.rates.vm.RateViewModel
import com.soldetix.android.ui.activity.CountriesActivity

class RatesFragment : Fragment(), View.OnClickListener,
    ActivityResultCallback<ActivityResult> {

    /**
     * CreateMethod.BIND binds to the view that onCreateView already returned instead of inflating
     * one, so the binding is usable only once that view exists.
     */
    private val binding: FragmentRatesBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to the host activity, so the default list and the loading state are shared with other
     * fragments there and outlive this fragment.
     */
    private val viewModel: RateViewModel by activityViewModels()

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_rates, container, false)

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration has to happen before the fragment is created, and onAttach satisfies that;
        // passing this routes every result to onActivityResult below.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), this
        )
    }

    /**
     * The host must be an AppCompatActivity or the cast throws; setHasOptionsMenu is what makes
     * the menu callbacks below run.
     */
    private fun initialsItemViews() {
        activity?.run {
            this as AppCompatActivity
            this.setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.nav_prices)
            binding.toolbar.setNavigationOnClickListener {
                this@RatesFragment.activity?.onBackPressed()
            }
        }
        binding.textViewAllCountries.setOnClickListener(this)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs before any rows are added because it reads the binding; rows are then appended
        // in list order, and an empty list leaves the container empty.
        initialsItemViews()

        // Показать страны по умолчанию с их тарифами
        viewModel.defaultCountries.forEach { dataModel ->
            var viewHolder = getCountryItemViewHolder()
            viewHolder.bindData(dataModel)
            binding.linearLayoutCountries.addView(viewHolder.itemView)
        }
    }

    /**
     * It is an inner class so rows can reach the view model and register the fragment as their
     * click listener; the three child views are looked up once per row.
     */
    inner class ViewHolder(val itemView: View) {
        val imageViewFlag: ImageView = itemView.findViewById(R.id.imageViewFlag)
        val textViewCountry: TextView = itemView.findViewById(R.id.textViewCountry)
        val textViewPrice: TextView = itemView.findViewById(R.id.textViewPrice)

        fun bindData(dataModel: RateByCountryModel) {
            val relativeLayoutCountry: View =
                itemView.findViewById(R.id.relativeLayout)
            relativeLayoutCountry.setOnClickListener(this@RatesFragment)
            // onClick reads this tag back and casts it, so every view with this id must carry a
            // RateByCountryModel.
            relativeLayoutCountry.tag = dataModel

            // The flag, name and price are set only when the country is non-empty, the fragment is
            // attached and a flag is known; otherwise the row keeps its layout defaults but stays
            // clickable.
            if (dataModel.country.isNotEmpty() && context != null) {
                viewModel.getCountryFlag(dataModel.country)?.let { resDrawable ->
                    imageViewFlag.setImageResource(resDrawable)
                    textViewCountry.text = viewModel.getCountryDisplayName(dataModel.country)
                    textViewPrice.text = requireContext().getString(
                        R.string.rate_price_for_country_from, dataModel.mobileMinRate.toString()
                    )
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.fragment_rate_actionbar_menu, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search_button) {
            resultLauncher.launch(
                Intent(context, CountriesActivity::class.java)
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Acts only when the picker returns a "country" extra, so a pick with no data does nothing;
     * matching ignores case, so a returned "DE" opens an entry whose country is "de".
     */
    override fun onActivityResult(result: ActivityResult) {
        if (result.data?.hasExtra("country") == true) {
            val countryIso = result.data?.getStringExtra("country")
            countryIso?.let { strCountryIso ->
                viewModel.setLoading(true)
                // Loading is cleared once the fetched list arrives, whether or not it matches.
                viewModel.fetchCountriesByISO(
                    arrayListOf(strCountryIso)
                ).observe(viewLifecycleOwner) { rateModelList ->
                    rateModelList.forEach { dataModel ->
                        if (dataModel.country.lowercase() == strCountryIso.lowercase()) {
                            openSelectedCountry(dataModel, null, null)
                            viewModel.setLoading(false)
                        }
                    }
                    viewModel.setLoading(false)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.relativeLayout -> {
                (v.tag as RateByCountryModel).also { dataModel ->
                    val imageView: View? = v.findViewById(R.id.imageViewFlag)
                    // openSelectedCountry gives this row's flag the name sharedFlag just before
                    // adding it to the transaction.
                    openSelectedCountry(dataModel, imageView, "sharedFlag")
                }
            }

            R.id.textViewAllCountries -> {
                resultLauncher.launch(
                    Intent(context, CountriesActivity::class.java)
                )
            }
        }
    }

    /**
     * Replaces fragment_container_view with the detail fragment and adds it to the back stack, so
     * Back returns to this list; with no activity the transaction is null and every step is
     * skipped.
     */
    private fun openSelectedCountry(
        model: RateByCountryModel, sharedElement: View?, transitionName: String?
    ) {
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        val fragment = SelectedCountryRateFragment
            .newInstance(
                SelectedCountryRateFragmentArgs(model.toRateByCountryModelArgs())
            )

        if (sharedElement != null && transitionName != null) {
            ViewCompat.setTransitionName(sharedElement, transitionName)
            transaction?.addSharedElement(sharedElement, transitionName)
        }
        transaction?.replace(R.id.fragment_container_view, fragment)
        transaction?.addToBackStack("SelectedCountryRateFragment")
        transaction?.commit()
    }

    private fun getCountryItemViewHolder(): ViewHolder {
        // A null parent means the row root's layout attributes are not applied here, so addView
        // gives the row the container's default layout params.
        val view = this.layoutInflater.inflate(
            R.layout.item_rates_country_with_price, null
        )
        return ViewHolder(view)
    }
}
