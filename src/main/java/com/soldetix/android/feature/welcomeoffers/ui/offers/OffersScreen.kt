/*
 * Shows a region's welcome offers and turns the view model's one-off side effects into platform
 * actions. Koin builds the view model with regionCode as its parameter. Its state flow is drawn by
 * OffersView, and its side-effect flow is collected only while the lifecycle is at least STARTED.
 * A picked country comes back as an activity result and goes to onRegionSelected, and an offer
 * click hands off a deeplink and then closes the activity.
 */
package com.soldetix.android.feature.welcomeoffers.ui.offers

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.feature.country.picker.CountryPickerHostActivity
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Both defaults come from Koin, so callers usually pass only regionCode.
 */
@Composable
fun OffersScreen(
    regionCode: String,
    model: OffersViewModel =
        koinViewModel(parameters = {
            parametersOf(regionCode)
        }),
    handler: DeeplinkHandler = koinInject(),
) {
    val uiState by model.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val retryLabel = stringResource(com.soldetix.android.strings.R.string.retry)
    // A non-OK result, such as backing out of the picker, is dropped without reaching the model.
    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
            // A missing or blank "country_code" extra is treated like a cancel, so
            // onRegionSelected only receives non-blank codes.
            val code =
                result.data
                    ?.getStringExtra("country_code")
                    ?.takeIf { it.isNotBlank() }
            if (code != null) {
                model.onRegionSelected(code)
            }
        }

    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(model.sideEffect, lifecycleOwner) {
        // Collection stops when the screen drops below STARTED and starts again on return, so this
        // collector never acts on effects while the screen is stopped.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.sideEffect
                .collect { effect ->
                    when (effect) {
                        OffersUISideEffect.OpenCountryPicker ->
                            launcher.launch(
                                CountryPickerHostActivity.intent(
                                    context = context,
                                    source = CountriesSource.PRICES,
                                ),
                            )

                        is OffersUISideEffect.ShowError -> {
                            val message = effect.message.toString(context)
                            // Effects are handled in turn, so the next effect waits for this
                            // snackbar's result, and only tapping retry calls onRetry.
                            val result = snackbarHostState.showErrorSnackbar(message, retryLabel)
                            if (result == SnackbarResult.ActionPerformed) {
                                model.onRetry()
                            }
                        }

                        is OffersUISideEffect.OpenOfferDeeplink -> {
                            // If the context is not an Activity, the screen stays open after the
                            // link is handled.
                            handler.handleLink(effect.deeplink)
                            (context as? Activity)?.finish()
                        }
                    }
                }
        }
    }

    OffersView(
        state = uiState,
        onCloseClick = { (context as? Activity)?.finish() },
        onCountryClick = model::onCountryClick,
        onOfferClick = model::onOfferClick,
    ) {
        // The snackbar host is OffersView's trailing content, padded above the navigation bar.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.navigationBarsPadding(),
            snackbar = { Snackbar(it) },
        )
    }
}
