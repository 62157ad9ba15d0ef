/*
 * Wraps a shared event flow so that non-suspending code can emit template events through the
 * application scope.
 */
package com.soldetix.android.feature.template.domain

import com.soldetix.android.base.common.flowholder.SharedFlowHolder
import com.soldetix.android.feature.appscope.AppCoroutineScope
import com.soldetix.android.feature.template.entity.TemplateEvent

import kotlinx.coroutines.launch

internal class TemplateEventFlow(private val appCoroutineScope: AppCoroutineScope) :
    SharedFlowHolder<TemplateEvent>() {
    /**
     * Callers never suspend; emission order for rapid calls follows the scope's dispatcher.
     */
    fun update(event: TemplateEvent) {
        appCoroutineScope.launch {
            emit(event)
        }
    }
}
