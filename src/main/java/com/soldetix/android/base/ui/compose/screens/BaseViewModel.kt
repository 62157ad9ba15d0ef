/*
 * Base for screen view models: subclasses expose a state flow and send one-off effects through a
 * shared flow that only they can emit to.
 */
package com.soldetix.android.base.ui.compose.screens

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class BaseViewModel<State : Any, SideEffect : Any> : ViewModel() {
    /**
     * With no replay and no buffer, an effect emitted while nothing collects is dropped.
     */
    private val _sideEffect = MutableSharedFlow<SideEffect>()
    val sideEffect: SharedFlow<SideEffect> = _sideEffect.asSharedFlow()

    /**
     * Suspends until every current collector has received the effect.
     */
    protected suspend fun postSideEffect(effect: SideEffect) {
        _sideEffect.emit(effect)
    }

    abstract val state: StateFlow<State>
}
