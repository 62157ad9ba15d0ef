/*
 * Shows a country picker whose entry composable gets a view model from Koin for the given
 * countries source and collects its state with lifecycle awareness. It hands that state to a
 * stateless view, which sends search, click and back events back to the view model. One-off side
 * effects from the view model are turned into the caller's selection and back callbacks or into an
 * error snackbar. The view shows a loading shimmer, a grouped list for a blank query, or a flat
 * list of found countries for any other query.
 */
package com.soldetix.android.feature.country.picker.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pnvpnvpnv.feature.country.picker.R
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaSearchBar
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.feature.country.picker.base.BaseScreen
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.country.picker.domain.models.Country
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun CountryPickerScreen(
    source: CountriesSource,
    showYourCountries: Boolean = true,
    onCountrySelected: (Country) -> Unit,
    onNavigateBack: () -> Unit
) {
    // parametersOf passes the source to the view model's Koin definition as a construction
    // parameter.
    val viewModel = koinViewModel<CountryPickerScreenViewModel> { parametersOf(source) }
    val screenState by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the effect's coroutine below.
    val snackbarErrorMessage = stringResource(R.string.unknown_error)

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves, and it keeps the callbacks captured at that first composition. collectLatest
    // cancels the handling of one side effect if it has not finished when the next arrives.
    LaunchedEffect(Unit) {
        viewModel.sideEffect.collectLatest { sideEffect ->
            when (sideEffect) {
                is CountryScreenPickerSideEffect.CountrySelected -> onCountrySelected(sideEffect.country)
                CountryScreenPickerSideEffect.NavigateBack -> onNavigateBack()
                CountryScreenPickerSideEffect.ShowErrorMessage -> snackbarHostState.showErrorSnackbar(
                    message = snackbarErrorMessage,
                    withDismissAction = true,
                )
            }
        }
    }

    // BaseScreen receives the view model and the snackbar host, while the view receives only the
    // state and method references.
    BaseScreen(viewModel, snackbarHostState) {
        CountryPickerView(
            showYourCountries = showYourCountries,
            state = screenState,
            onSearchQueryChanged = viewModel::onSearchQueryChanged,
            onCountryClicked = viewModel::onCountryClicked,
            onBackPressed = viewModel::onBackPressed,
        )
    }
}

@Composable
internal fun CountryPickerView(
    showYourCountries: Boolean,
    state: CountryPickerScreenState,
    onSearchQueryChanged: (String) -> Unit,
    onCountryClicked: (Country) -> Unit,
    onBackPressed: () -> Unit,
) {
    // Can be null when no software keyboard controller is available, hence the safe call below.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        // Tapping outside the search field hides the keyboard, without a ripple. A tap gesture,
        // not clickable: a clickable parent takes the taps of the country rows below it.
        modifier = Modifier.pointerInput(Unit) { detectTapGestures {
            keyboardController?.hide()
        } },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        YollaSearchBar(
            value = state.query,
            onBackClick = onBackPressed,
            onSearch = onSearchQueryChanged,
        )
        // While loading, the shimmer replaces the lists entirely and the search bar stays above
        // it.
        if (state.isLoading) {
            CountryPickerShimmerView(onBackClick = onBackPressed)
        } else {
            // A query of only spaces also counts as blank and shows the grouped list, where
            // showYourCountries decides whether yourCountries appears. Any other query shows the
            // same state.countries field as a flat result list.
            if (state.query.isBlank()) {
                GroupedCountriesList(
                    showYourCountries = showYourCountries,
                    countries = state.countries,
                    yourCountries = state.yourCountries,
                    onCountryClick = onCountryClicked,
                )
            } else {
                FoundCountriesList(
                    countries = state.countries,
                    onCountryClick = onCountryClicked,
                )
            }
        }
    }
}

/**
 * Renders the full screen with the registration source, so its content comes from the view model
 * that Koin provides, not from a fixed state.
 */
@Preview(device = "spec:width=411dp,height=891dp,dpi=420,orientation=portrait")
@Composable
private fun PreviewCountryPickerShimmer() {
    MainTheme {
        CountryPickerScreen(
            source = CountriesSource.REGISTRATION,
            onCountrySelected = { },
            onNavigateBack = { },
        )
    }
}

/**
 * Uses the same registration source and callbacks as the shimmer preview above.
 */
@Preview(device = "spec:width=411dp,height=891dp,dpi=420,orientation=portrait")
@Composable
private fun PreviewCountryPickerCountries() {
    MainTheme {
        CountryPickerScreen(
            source = CountriesSource.REGISTRATION,
            onCountrySelected = { },
            onNavigateBack = { },
        )
    }
}
