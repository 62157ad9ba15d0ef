/*
 * Builds the language list for the screen from the feature's selected-language flow, and turns a
 * click into a language change followed by a one-shot navigate-back event. uiState is shared
 * eagerly in viewModelScope, so it shows an empty LanguageUIState until the upstream flow first
 * emits.
 */
package com.soldetix.android.ui.profile.screens.language.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.language.LanguageFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LanguageViewModel(
    private val languageFeature: LanguageFeature
) : ViewModel() {
    /**
     * With no replay, an event emitted while nothing collects is lost; with a collector, emit
     * suspends until the event is delivered.
     */
    private val _sideEffect = MutableSharedFlow<LanguageUISideEffect>()
    val sideEffect: Flow<LanguageUISideEffect> = _sideEffect

    /**
     * isSelected compares ids, so a null selection leaves every item unselected.
     */
    val uiState: StateFlow<LanguageUIState> = languageFeature.selectedLanguage.map { selectedLanguage ->
        LanguageUIState(
            items = languageFeature.allLanguages.map {
                LanguageUIState.Language(
                    id = it.id,
                    nativeName = it.nativeName,
                    englishName = it.englishName,
                    isSelected = selectedLanguage?.id == it.id
                )
            }
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = LanguageUIState(),
    )

    fun languageClicked(language: LanguageUIState.Language) {
        // setLanguage is called before the back event is launched, so the change is requested
        // before navigation is signalled.
        languageFeature.setLanguage(language.id)
        viewModelScope.launch {
            _sideEffect.emit(LanguageUISideEffect.NavigateBack)
        }
    }
}
