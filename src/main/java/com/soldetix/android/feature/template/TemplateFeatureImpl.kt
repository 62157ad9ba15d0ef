/*
 * Implements the feature by exposing the holders' flows directly and running word refreshes as
 * fire-and-forget coroutines in the application scope, so a refresh is not tied to the lifetime of
 * whoever requested it.
 */
package com.soldetix.android.feature.template

import com.soldetix.android.feature.appscope.AppCoroutineScope
import com.soldetix.android.feature.template.domain.TemplateEventFlow
import com.soldetix.android.feature.template.domain.TemplateStateHolder
import com.soldetix.android.feature.template.entity.TemplateEvent
import com.soldetix.android.feature.template.entity.TemplateState

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

private const val DELAY_1_SEC = 1000L

internal class TemplateFeatureImpl(
    private val templateStateHolder: TemplateStateHolder,
    private val templateEventHolder: TemplateEventFlow,
    private val appCoroutineScope: AppCoroutineScope,
) : TemplateFeature {
    override val state: StateFlow<TemplateState> = templateStateHolder.state
    override val events: SharedFlow<TemplateEvent> = templateEventHolder.sharedFlow

    /**
     * Returns at once; the launched coroutine publishes a placeholder, waits one second, then
     * publishes the word. Earlier calls are not cancelled, so overlapping calls each run their own
     * sequence.
     */
    override fun refreshWord(newWord: String) {
        appCoroutineScope.launch {
            templateStateHolder.update(TemplateState("Updating..."))
            delay(DELAY_1_SEC)
            templateStateHolder.update(TemplateState(newWord))
        }
    }
}
