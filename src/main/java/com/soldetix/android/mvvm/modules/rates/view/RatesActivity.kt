/*
 * Hosts the rates screen. It shows a progress bar while the view model loads the payment settings
 * and the default countries, then shows RatesFragment. The view model's LiveData for errors and
 * the loading flag drives both views. The fragment is placed only after the nested country lookup
 * delivers, so defaultCountries is set before the fragment exists. The fragment does not wait for
 * paymentSettings.
 */
package com.soldetix.android.mvvm.modules.rates.view

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.rates.vm.RateViewModel
import com.soldetix.android.mvvm.utils.ErrorHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val OFFERED_COUNTRIES_COUNT = 7

class RatesActivity : AppCompatActivity() {

    private val rateViewModel by viewModel<RateViewModel>()

    private lateinit var progressBar: ProgressBar
    private lateinit var fragmentContainerView: FragmentContainerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rates)

        progressBar = findViewById(R.id.progressBar)
        fragmentContainerView = findViewById(R.id.fragment_container_view)

        rateViewModel.errors.observe(this) { error ->
            renderError(error)
        }

        rateViewModel.isLoading.observe(this) { isLoading ->
            renderLoading(isLoading)
        }

        // This is set before the fetches start, so the progress bar shows at once. Only the
        // country lookup below clears it.
        rateViewModel.setLoading(true)

        rateViewModel.fetchPaymentSettings(this).observe(this) {
            rateViewModel.paymentSettings = it
        }

        rateViewModel.getOfferedCountries(OFFERED_COUNTRIES_COUNT).observe(this) {

            // Each emission of the offered list adds another inner observer. Each inner emission
            // replaces the fragment again.
            rateViewModel.fetchCountriesByISO(it).observe(this) {
                rateViewModel.defaultCountries = it

                supportFragmentManager.beginTransaction().replace(R.id.fragment_container_view, RatesFragment())
                    .commit()

                rateViewModel.setLoading(false)
            }

        }

    }

    private fun renderLoading(isLoading: Boolean) {
        if (isLoading) {
            fragmentContainerView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        } else {
            fragmentContainerView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }

    private fun renderError(error: Any?) {
        ErrorHandler(this, error)
    }
}
