/*
 * Base view model for top-up screens that keeps screen state in a state flow and one-shot events
 * in a channel. Subclasses change state through updateState, emit events through sendEffect, and
 * run suspend work through launch, whose failures by default become an error snackbar event.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.strings.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseTopUpViewModel<State, SideEffect : BaseTopUpSideEffect>(
    initialState: State
) : ViewModel() {

    private val _state = MutableStateFlow(initialState)
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Read through receiveAsFlow, each effect goes to only one collector, so it is handled once
     * even if several collectors exist.
     */
    private val _sideEffect = Channel<BaseTopUpSideEffect>(Channel.UNLIMITED)
    val sideEffect: Flow<BaseTopUpSideEffect> = _sideEffect.receiveAsFlow()

    protected fun updateState(modifier: (State) -> State) {
        // update may rerun modifier when another update races it, so modifier should only compute
        // from the state it is given.
        _state.update { currentState -> modifier(currentState) }
    }

    protected fun sendEffect(effect: BaseTopUpSideEffect) {
        // trySend never suspends. The channel is unbounded, so an effect is held until a
        // collector receives it.
        _sideEffect.trySend(effect)
    }

    // Runs the block in the view model scope and passes any failure to onError
    protected fun launch(
        onError: (Throwable) -> Unit = ::defaultErrorHandler,
        block: suspend CoroutineScope.() -> Unit
    ) {
        viewModelScope.launch {
            runCatching { block() }.onFailure(onError)
        }
    }

    /**
     * Subclasses may override this to change what launch does on failure.
     */
    protected open fun defaultErrorHandler(throwable: Throwable) {
        sendEffect(BaseTopUpSideEffect.ShowErrorSnackbar(
            TextResource(R.string.mobile_top_up_title_fail_result)
        ))
    }
}
