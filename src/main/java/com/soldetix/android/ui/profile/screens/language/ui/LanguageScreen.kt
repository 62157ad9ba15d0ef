/*
 * Draws the language list from the model's state and forwards clicks to languageClicked. A
 * lifecycle-bound effect collects the model's side effects and turns NavigateBack into the
 * caller's onBackClick.
 */
package com.soldetix.android.ui.profile.screens.language.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LanguageScreen(onBackClick: () -> Unit, model: LanguageViewModel = koinViewModel()) {
    val uiState: LanguageUIState by model.uiState.collectAsStateWithLifecycle()

    LanguageView(state = uiState, onLanguageClick = model::languageClicked)

    val sideEffect = model.sideEffect
    val owner: LifecycleOwner = LocalLifecycleOwner.current

    LaunchedEffect(sideEffect, owner) {
        // Collection runs only while the lifecycle is at least STARTED and restarts on return, so
        // back navigation never fires while the screen is stopped.
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { effect ->
                when (effect) {
                    LanguageUISideEffect.NavigateBack -> onBackClick()
                }
            }
        }
    }
}
