/*
 * Runs the country search screen. It forwards the search text and the clear and back buttons to
 * the view model, shows the view model's country list, and carries out its one-off events. Both
 * flows are collected only while the view lifecycle is at least STARTED, and they stop when the
 * view is destroyed. initRecycler must run before collection starts, because renderState casts the
 * adapter that is already installed and does not create one.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.soldetix.android.ui.feature.dialpad.impl.R
import com.soldetix.android.ui.feature.dialpad.impl.databinding.FragmentCountryPickerBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CountryPickerFragment : Fragment(R.layout.fragment_country_picker) {

    /**
     * Koin supplies the view model, scoped to this fragment, so it outlives view recreation.
     */
    internal val viewModel: CountryPickerViewModel by viewModel()
    private val binding by viewBinding<FragmentCountryPickerBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        // This must run before the collectors below: a state rendered without the adapter in place
        // would fail the cast in renderState.
        initRecycler()
        paintSearchBar()
        viewModel.uiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { renderState(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.uiEvent
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { handleUiEvent(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initListeners() {
        binding.apply {
            fragmentCountryPickerClear.setOnClickListener { viewModel.onClearButtonPressed() }
            fragmentCountryPickerBack.setOnClickListener { viewModel.onBackPressed() }
            // After every edit, the clear button is visible only for non-empty text, and the raw
            // text, including an empty one, goes to the view model as the query.
            fragmentCountryPickerSearchText.addTextChangedListener(
                afterTextChanged = {
                    fragmentCountryPickerClear.visibility =
                        if (it.toString().isEmpty()) View.GONE else View.VISIBLE
                    viewModel.onSearchTextChange(it.toString())
                }
            )
        }
    }

    private fun paintSearchBar() {
        // The toolbar takes the status bar colour. It stays unpainted if the fragment has no
        // activity at that moment.
        val color = activity?.window?.statusBarColor
        if (color != null) {
            binding.fragmentCountryPickerToolbar.setBackgroundColor(color)
        }
    }

    /**
     * Each state replaces the entire list shown, not just the rows that changed.
     */
    private fun renderState(state: CountryPickerScreenState) {
        (binding.fragmentCountryPickerCountries.adapter as CountriesRecyclerViewAdapter)
            .setItems(state.countries)
    }

    private fun handleUiEvent(event: CountryPickerScreenEvent) {
        when (event) {
            // Because the event type is sealed, adding an event makes this when fail to compile
            // until the new event is handled.
            CountryPickerScreenEvent.ClearSearchText -> clearSearchText()
        }
    }

    private fun clearSearchText() {
        // Without this guard, clearing an already empty field would still fire the text listener
        // and send another empty query to the view model.
        if (!binding.fragmentCountryPickerSearchText.text.isNullOrEmpty()) {
            binding.fragmentCountryPickerSearchText.setText("")
        }
    }

    private fun initRecycler() {
        binding.fragmentCountryPickerCountries.layoutManager =
            LinearLayoutManager(requireContext())
        // The list starts empty until the first state arrives, and each tap is passed on to
        // onCountryClick.
        binding.fragmentCountryPickerCountries.adapter = CountriesRecyclerViewAdapter(
            countries = emptyList(),
            countryClickListener = { viewModel.onCountryClick(it) }
        )
    }
}
