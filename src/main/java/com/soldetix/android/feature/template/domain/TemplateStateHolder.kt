/*
 * Holds the template state in a state flow seeded with a greeting, letting non-suspending callers
 * push new states through the application scope.
 */
package com.soldetix.android.feature.template.domain

import com.soldetix.android.base.common.flowholder.StateFlowHolder
import com.soldetix.android.feature.appscope.AppCoroutineScope
import com.soldetix.android.feature.template.entity.TemplateState

import kotlinx.coroutines.launch

internal class TemplateStateHolder(
    private val appCoroutineScope: AppCoroutineScope,
) : StateFlowHolder<TemplateState>(TemplateState("Hello World")) {
    /**
     * Each call launches its own emit, so updates from different callers may interleave.
     */
    fun update(state: TemplateState) {
        appCoroutineScope.launch {
            emit(state)
        }
    }
}
