/*
 * Shows the country list from CountriesViewModel and closes the hosting activity once a choice is
 * accepted. Tapping a listed country calls model.onCountryClick. Tapping "other" opens the country
 * picker for a result, and the code it returns is passed to model.onRegionSelected. In both paths,
 * a null return from the model leaves the screen open, and any non-null return finishes the
 * activity.
 */
package com.soldetix.android.feature.welcomeoffers.ui.countries

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.android.feature.country.picker.CountryPickerHostActivity
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CountriesScreen(
    model: CountriesViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // This collects the model's state only while the lifecycle is at least STARTED, and each new
    // value triggers recomposition.
    val state by model.state.collectAsStateWithLifecycle()

    // The model is reached only with RESULT_OK, non-null data and a non-blank "country_code"
    // extra. A cancel, a missing extra or a blank code is ignored, and the screen stays open.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult

        val data = result.data ?: return@rememberLauncherForActivityResult
        val isoCode = data.getStringExtra("country_code")?.takeIf { it.isNotBlank() } ?: return@rememberLauncherForActivityResult
        model.onRegionSelected(isoCode) ?: return@rememberLauncherForActivityResult
        finishCountries(context)
    }

    CountriesView(
        state = state,
        onCountryClick = { country ->
            model.onCountryClick(country) ?: return@CountriesView
            finishCountries(context)
        },
        onOtherClick = {
            launcher.launch(
                CountryPickerHostActivity.intent(
                    context,
                    CountriesSource.REGISTRATION
                )
            )
        }
    )
}

private fun finishCountries(context: Context) {
    context.findActivity()?.finish()
}

/**
 * Follows baseContext through each ContextWrapper until it finds an Activity. If it reaches a
 * context that is not a wrapper first, it returns null, and finishCountries then does nothing.
 */
private fun Context.findActivity(): Activity? {
    var current = this
    while (current !is Activity) {
        current = (current as? ContextWrapper)?.baseContext ?: return null
    }
    return current
}
