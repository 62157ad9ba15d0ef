/*
 * Builds the dialpad screen by wiring a view model to DialpadView and to Android activities. The
 * model's state flows into the view and into a number-input state, and user events go back to the
 * model's handlers. Side effects emitted by the model open the country picker or a call screen.
 * The country picker's result is parsed and handed back through onCountryPicked, which closes the
 * loop.
 */
package com.soldetix.android.feature.dialpadnew.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.soldetix.andorid.feature.call.ui.CallFeatureUi
import com.soldetix.andorid.ui.addcredits.UiAddCreditsFeature
import com.soldetix.android.feature.country.picker.CountryPickerHostActivity
import com.soldetix.android.feature.country.picker.domain.models.Country
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource

import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The view model and both feature helpers default to Koin lookups, so callers only pass them to
 * override them.
 */
@Composable
fun DialpadScreen(
    model: DialpadViewModel = koinViewModel(),
    ui: CallFeatureUi = koinInject(),
    feature: UiAddCreditsFeature = koinInject(),
) {
    val context = LocalContext.current

    // The launcher is registered during composition so the country picker launched from the
    // side-effect handler returns its result here.
    val countryPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
        // Cancelled results and results without data are ignored, and the model is not called for
        // them.
        val data = result.data ?: return@rememberLauncherForActivityResult
        val code = data.getStringExtra("country_code").orEmpty()
        val name = data.getStringExtra("country_name").orEmpty()
        // Missing extras fall back to an empty string and a dialing code of 0. The integer dialing
        // code goes into Country.code, and the string country code goes into id.
        val dialCode = data.getIntExtra("dialing_code", 0)
        model.onCountryPicked(
            Country(
                code = dialCode,
                name = name,
                id = code,
            ),
        )
    }

    val state by model.state.collectAsStateWithLifecycle()
    // The local input state is kept in line with state.numberText, and each edit is reported
    // through onNumberChange.
    val numberInputState = rememberDialpadNumberInputState(
        externalNumber = state.numberText,
        onNumberChange = model::onNumberChange,
    )

    // The clipboard is read at tap time, and its text, which may be null, is passed to the model.
    DialpadView(
        state = state,
        inputState = numberInputState,
        onCountryBlockClick = model::onCountryBlockClick,
        onCallClick = model::onCallClick,
        onNumberInputTap = {
            val cm = context.getSystemService(ClipboardManager::class.java)
            model.onNumberInputTap(getClipboardText(cm, context))
        },
        onDismissClipboardPopover = model::dismissClipboardPopover,
        onClipboardPhoneClick = model::onClipboardPhoneClick,
        onContactClick = model::onContactClick,
        onIncorrectNumberDialogDismiss = model::onIncorrectNumberDialogDismiss,
        onIncorrectNumberDialogConfirm = model::onIncorrectNumberDialogConfirm,
        onTopupClick = {
            context.startActivity(
                feature.getActivityIntent(
                    context = context,
                    friendNumber = null,
                    source = "QuickActions",
                    selectedProductId = null,
                ),
            )
        },
    )

    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Side effects are only collected while the screen is at least STARTED.
    LaunchedEffect(sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { effect ->
                when (effect) {
                    DialpadUISideEffect.OpenCountryPicker -> {
                        // The intent goes through the launcher above, so the picked country
                        // reaches the callback instead of being lost.
                        countryPicker.launch(
                            CountryPickerHostActivity.intent(context, CountriesSource.DIALPAD),
                        )
                    }
                    is DialpadUISideEffect.PlaceCall -> {
                        // Numbers dialled here are phone-network calls, not app-to-app ones.
                        val intent = ui.getCallActivityIntent(
                            context = context,
                            number = effect.number,
                            isA2aCall = false,
                            source = effect.source,
                        )
                        context.startActivity(intent)
                    }
                }
            }
        }
    }
}

/**
 * Returns null when there is no clipboard manager, no primary clip, or an empty clip. Otherwise
 * only the first item is read, and coerceToText turns non-text items into text.
 */
private fun getClipboardText(clipboardManager: ClipboardManager?, context: Context): String? {
    val clip = clipboardManager?.primaryClip ?: return null
    if (clip.itemCount == 0) return null
    return clip.getItemAt(0).coerceToText(context)?.toString()
}
