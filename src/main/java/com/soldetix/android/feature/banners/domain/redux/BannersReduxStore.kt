/*
 * Holds the banners state and runs actions through the reducer on a background scope. dispatch
 * launches a coroutine that, under a mutex, reduces the current state, logs the transition and
 * publishes the new state. The recorded side effect then goes to BannersSideEffectProcessor, which
 * is given dispatch so it can feed further actions back in. Observers read state, which starts as
 * Empty.
 */
package com.soldetix.android.feature.banners.domain.redux

import com.soldetix.android.base.common.redux.ReduxAction
import com.soldetix.android.base.common.redux.ReduxSideEffect
import com.soldetix.android.feature.appscope.Dispatchers
import com.soldetix.android.feature.banners.entity.BannersState
import com.soldetix.android.feature.banners.domain.BannersClickInteractor
import com.soldetix.android.feature.banners.domain.BannersDataInteractor
import com.soldetix.android.feature.banners.loge
import com.soldetix.android.feature.banners.logi

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class BannersReduxStore(
    dispatchers: Dispatchers,
    bannersDataInteractor: BannersDataInteractor,
    bannersClick: BannersClickInteractor,
) {

    private val reducer = BannersReducer()

    private val reduceMutex = Mutex()

    /**
     * SupervisorJob keeps one failing dispatch from cancelling the scope and later dispatches; the
     * handler only logs uncaught exceptions.
     */
    private val coroutineScope = CoroutineScope(
        SupervisorJob() + dispatchers.io() +
        object: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                loge("BannersReduxStore got $exception")
            }
        }
    )

    private val _state = MutableStateFlow<BannersState>(BannersState.Empty)
    /**
     * Read-only view; as a StateFlow it does not notify collectors when a new state equals the
     * current one.
     */
    val state: StateFlow<BannersState> = _state.asStateFlow()

    private val sideEffectProcessor = BannersSideEffectProcessor(
        dispatchers = dispatchers,
        bannersDataInteractor = bannersDataInteractor,
        bannersClick = bannersClick,
        dispatch = ::dispatch,
    )

    fun dispatch(action: ReduxAction) {
        coroutineScope.launch {
            // The mutex makes read, reduce and emit one step, so each concurrent dispatch sees the
            // state left by the previous one and the reducer's side-effect field is never shared
            // between calls.
            val reducerResult = reduceMutex.withLock {
                val reducerResult = reducer(action, state.value)
                log(action, reducerResult.state, reducerResult.newState, reducerResult.sideEffect)
                _state.emit(reducerResult.newState)
                reducerResult
            }
            // Runs outside the lock, so a slow side effect does not hold up the reduction of other
            // actions.
            sideEffectProcessor.process(reducerResult.sideEffect)
        }
    }

    private fun log(
        action: ReduxAction,
        state: BannersState,
        newState: BannersState,
        sideEffect: ReduxSideEffect?,
    ) {
        // Compares with equals; for example, Click on Data returns the same instance and logs
        // "Click + Data -> Data (NO CHANGE) + Click".
        val noStateChange = if (newState == state) " (NO CHANGE)" else ""
        logi(
            "BannersRedux: ${action::class.java.simpleName} + ${state::class.java.simpleName} -> ${newState::class.java.simpleName}$noStateChange" +
                if (sideEffect != null) {
                    " + ${sideEffect::class.java.simpleName}"
                } else {
                    ""
                }
        )
    }
}
