/*
 * Shows a searchable list of country rates from the activity-scoped RateViewModel and opens a
 * detail screen when a row is tapped. Once the view exists, searchCountry is called with null, and
 * each change to the search text calls it again. It observes the view model's result for that
 * query and installs a fresh adapter on the RecyclerView. The adapter gets this fragment as its
 * click listener, so a tap leads to onClick, which swaps in SelectedCountryRateFragment.
 */
package com.soldetix.android.mvvm.modules.rates.view

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.rates.adapters.RateSelectCountryAdapter
import com.soldetix.android.mvvm.modules.rates.model.RateByCountryModel
import com.soldetix.android.mvvm.modules.rates.vm.RateViewModel

class RatesAllCountriesFragment : Fragment(R.layout.fragment_rates_all_countries), View.OnClickListener, SearchView.OnQueryTextListener {

    /**
     * Scoped to the activity, so the same instance outlives this fragment being replaced and is
     * shared with other fragments of that activity.
     */
    private val sharedViewModel: RateViewModel by activityViewModels()
    private lateinit var recyclerView: RecyclerView
    private var searchView: SearchView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    private fun initialsItemViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Without this, onCreateOptionsMenu is never called and no search widget is installed.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initialsItemViews(view)
        super.onViewCreated(view, savedInstanceState)
        // Runs after initialsItemViews, because the observer writes to recyclerView and needs it
        // set; null is the query before any text is typed.
        searchCountry(null)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.fragment_vpn_select_country_actionbar_menu, menu)
        val item = menu.findItem(R.id.search_widget)
        item.actionView.let { searchView = it as SearchView }
        val searchItem = menu.findItem(R.id.search_widget)
        // Opens the search field at once instead of showing only the icon.
        searchItem.expandActionView()
        searchView?.setOnQueryTextListener(this)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onQueryTextSubmit(query: String?): Boolean = false
    override fun onQueryTextChange(newText: String?): Boolean {
        searchCountry(newText)
        return true
    }

    override fun onClick(v: View) {
        // Detached so later query events from the widget stop calling searchCountry once this
        // screen is replaced.
        searchView?.setOnQueryTextListener(null)
        // The rest of the list fades out while the view with id imageView moves under the name
        // "sharedFlag"; v.tag must be a RateByCountryModel or the cast throws.
        exitTransition = Fade()
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.addSharedElement(v.findViewById(R.id.imageView), "sharedFlag")
            ?.replace(
                R.id.fragment_container_view,
                SelectedCountryRateFragment.newInstance(
                    SelectedCountryRateFragmentArgs((v.tag as RateByCountryModel).toRateByCountryModelArgs())
                )
            )
            ?.addToBackStack("SelectedCountryRateFragment")
            ?.commit()
    }

    private fun searchCountry(countryName: String?) {
        sharedViewModel.searchCountry(countryName).observe(viewLifecycleOwner) {
            // Throws if a null list is emitted; each emission replaces the adapter rather than
            // updating it.
            val adapter = RateSelectCountryAdapter(it!!, this)
            recyclerView.adapter = adapter
        }
    }

    companion object {
        fun newInstance() =
            RatesAllCountriesFragment()
    }
}
