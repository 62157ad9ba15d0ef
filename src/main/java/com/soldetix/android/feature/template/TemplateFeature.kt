/*
 * Public contract of the template feature: observers read the current word from state and one-off
 * events from events, and ask for a new word through refreshWord.
 */
package com.soldetix.android.feature.template

import com.soldetix.android.feature.template.entity.TemplateEvent
import com.soldetix.android.feature.template.entity.TemplateState

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface TemplateFeature {
    val state: StateFlow<TemplateState>
    val events: SharedFlow<TemplateEvent>
    fun refreshWord(newWord: String)
}
