/*
 * Base view model that holds a screen state, a stream of one-shot side effects, a stream of errors
 * and a loading flag, each exposed read-only to observers. Subclasses change state through
 * modifyState and run work through launchAsync. launchAsync can set the loading flag before the
 * work and clear it afterwards, and it passes any thrown error to a handler. By default that
 * handler sends the error on the error stream.
 */
package com.soldetix.android.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.utils.produceChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.MutableStateFlow as StateFlowMutable
import kotlinx.coroutines.launch

@Suppress("PropertyName")
abstract class BaseViewModel<State, SideEffect>(
    initialState: State
) : ViewModel() {
    private val _state: StateFlowMutable<State> = MutableStateFlow(initialState)
    val state: StateFlow<State> = _state.asStateFlow()

    private val _sideEffect: Channel<SideEffect> = produceChannel()
    /**
     * receiveAsFlow hands each sent effect to only one collector, so an effect is consumed once
     * rather than replayed to later observers.
     */
    val sideEffect: Flow<SideEffect> = _sideEffect.receiveAsFlow()

    private val _errorSideEffect: Channel<Throwable> = produceChannel()
    val errorSideEffect: Flow<Throwable> = _errorSideEffect.receiveAsFlow()

    private val _loading: StateFlowMutable<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    fun modifyState(modifier: State.() -> State) {
        // update may run the modifier more than once if another thread changes the state at the
        // same time, so the modifier should have no side effects.
        _state.update { modifier(it) }
    }

    fun postSideEffect(effect: SideEffect) {
        this._sideEffect.trySend(effect)
    }

    protected fun launchAsync(
        showCircularLoading: Boolean = false,
        errorHandle: (Throwable) -> Unit = ::handleError,
        lambda: suspend CoroutineScope.() -> Unit
    ) {
        viewModelScope.launch {
            try {
                // coroutineScope waits for any children launched by the lambda, so hideLoading
                // runs after all of them finish and their failures reach the catch below.
                coroutineScope {
                    showLoading(showCircularLoading)
                    lambda()
                    hideLoading(showCircularLoading)
                }
            } catch (throwable: Throwable) {
                errorHandle.invoke(throwable)
                // Clears the flag after a failure too, so a failed call does not leave loading
                // stuck at true.
                hideLoading(showCircularLoading)
            }
        }
    }

    protected open fun showLoading(show: Boolean) {
        if (show) {
            _loading.value = true
        }
    }

    protected open fun hideLoading(show: Boolean) {
        if (show) {
            _loading.value = false
        }
    }

    private fun handleError(error: Throwable) {
        // send suspends, so it runs in a new coroutine to let handleError be called from
        // non-suspending code.
        viewModelScope.launch { _errorSideEffect.send(error) }
    }
}
