/*
 * Maps the feature's state stream through the converter into a view state for the screen, and
 * passes clicks back to the feature as refresh requests.
 */
package com.soldetix.android.ui.template.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soldetix.andorid.ui.template.entity.TemplateScreenArgs
import com.soldetix.android.feature.template.TemplateFeature
import com.soldetix.android.ui.template.converter.TemplateStateToViewStateConverter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class TemplateViewModel(
    private val args: TemplateScreenArgs,
    private val templateFeature: TemplateFeature,
    private val converter: TemplateStateToViewStateConverter,
) : ViewModel() {

    /**
     * Collection starts eagerly in viewModelScope, so uiState holds Empty only until the feature's
     * state yields its first converted value.
     */
    val uiState: StateFlow<TemplateViewState> = templateFeature.state
        .map { converter.convert(it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = initialState(),
        )

    /**
     * Runs after uiState is assigned, because Kotlin runs property initializers and init blocks in
     * declaration order.
     */
    init {
        templateFeature.refreshWord(args.initialWord)
    }

    private val _uiEvents = MutableSharedFlow<TemplateViewEvent>()
    val uiEvents: Flow<TemplateViewEvent> = _uiEvents

    private fun initialState(): TemplateViewState {
        return TemplateViewState.Empty
    }

    fun onClick() {
        templateFeature.refreshWord("Clicked")
    }
}
