/*
 * Holds a StateFlow seeded with initialState; new collectors get the current value first, and
 * emitting a value equal to it notifies nobody.
 */
package com.soldetix.android.base.common.flowholder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

open class StateFlowHolder<State>(initialState: State) {

    private val _state: MutableStateFlow<State> = MutableStateFlow(initialState)
    val state: StateFlow<State> = _state.asStateFlow()

    suspend fun emit(value: State) {
        _state.emit(value)
    }
}
