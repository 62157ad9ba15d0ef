/*
 * Turns each public command into a BannersAction dispatched to the injected redux store, and
 * exposes the state holder's flow as its own state. At construction it starts copying every redux
 * state into that holder on the app coroutine scope, so readers of state only see values after
 * they pass through the holder. Commands go to bannersReduxStore while the mirroring reads
 * reduxStore, so the two references decide which store feeds the holder.
 */
package com.soldetix.android.feature.banners

import com.soldetix.android.feature.appscope.AppCoroutineScope
import com.soldetix.android.feature.banners.domain.BannersStateHolder
import com.soldetix.android.feature.banners.domain.redux.BannersAction
import com.soldetix.android.feature.banners.domain.redux.BannersReduxStore
import com.soldetix.android.feature.banners.entity.BannersState

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

internal class BannersFeatureImpl(
    private val bannersStateHolder: BannersStateHolder,
    private val bannersReduxStore: BannersReduxStore,
    private val reduxStore: BannersReduxStore,
    private val appCoroutineScope: AppCoroutineScope
) : BannersFeature {

    /**
     * This is the holder's flow itself, not a copy, so updates made by the mirroring reach
     * collectors directly.
     */
    override val state: StateFlow<BannersState> = bannersStateHolder.state

    init {
        // Runs during construction, after state is assigned, so mirroring begins before any
        // command can be dispatched.
        observerReduxState()
    }

    override fun refresh(skipCache: Boolean) {
        bannersReduxStore.dispatch(BannersAction.Refresh(skipCache))
    }

    override fun click(id: String) {
        bannersReduxStore.dispatch(BannersAction.Click(id))
    }

    override fun close(id: String) {
        bannersReduxStore.dispatch(BannersAction.Close(id))
    }

    override fun reset(id: String) {
        bannersReduxStore.dispatch(BannersAction.Reset(id))
    }

    override fun view(id: String) {
        bannersReduxStore.dispatch(BannersAction.View(id))
    }

    // Mirrors every redux state into the state holder for the lifetime of the app scope.
    private fun observerReduxState() {
        reduxStore.state
            .onEach { reduxState ->
                bannersStateHolder.update(reduxState)
            }
            .stateIn(
                appCoroutineScope,
                SharingStarted.Eagerly,
                bannersStateHolder.state.value
            )
    }
}
