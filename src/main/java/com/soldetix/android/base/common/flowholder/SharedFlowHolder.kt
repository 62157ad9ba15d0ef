/*
 * Exposes a read-only SharedFlow with no replay or buffer, so emit suspends for slow collectors
 * and values sent with none collecting are lost.
 */
package com.soldetix.android.base.common.flowholder

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

open class SharedFlowHolder<State> {

    private val _flow = MutableSharedFlow<State>()
    val sharedFlow: SharedFlow<State> = _flow.asSharedFlow()

    suspend fun emit(value: State) {
        _flow.emit(value)
    }
}
