package com.soldetix.android.feature.country.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource

/**
 * Hosts the country picker for screens that start it for a result. The picked country comes back
 * as the extras "country_code" (ISO code), "country_name" and "dialing_code"; going back finishes
 * with no result. Started without a source, it lists the registration countries.
 */
class CountryPickerHostActivity : EdgeToEdgeActivity() {

    companion object {
        private const val EXTRA_SOURCE = "extra_countries_source"
        const val EXTRA_COUNTRY_CODE = "country_code"
        const val EXTRA_COUNTRY_NAME = "country_name"
        const val EXTRA_DIALING_CODE = "dialing_code"

        fun intent(context: Context, source: CountriesSource): Intent =
            Intent(context, CountryPickerHostActivity::class.java)
                .putExtra(EXTRA_SOURCE, source.apiValue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val source = intent.getStringExtra(EXTRA_SOURCE)
            ?.let { CountriesSource.fromApiValue(it) }
            ?: CountriesSource.REGISTRATION

        setContent {
            MainTheme {
                CountryPickerFeature.Component(
                    source = source,
                    onCountrySelected = { country ->
                        setResult(
                            Activity.RESULT_OK,
                            Intent()
                                .putExtra(EXTRA_COUNTRY_CODE, country.id)
                                .putExtra(EXTRA_COUNTRY_NAME, country.name)
                                .putExtra(EXTRA_DIALING_CODE, country.code),
                        )
                        finish()
                    },
                    onNavigateBack = { finish() },
                )
            }
        }
    }
}
