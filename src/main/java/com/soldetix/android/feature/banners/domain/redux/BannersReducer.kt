/*
 * Computes the next banners state for each action and records at most one side effect for the
 * store to run. invoke clears the side-effect field and sends the action to the processAction
 * overload for its type. It then returns the old state, the new state and whatever side effect
 * that overload recorded. The side effect travels through a member field, so one call must finish
 * before the next starts; the store's mutex ensures this.
 */
package com.soldetix.android.feature.banners.domain.redux

import com.soldetix.android.base.common.redux.ReduxAction
import com.soldetix.android.base.common.redux.ReduxSideEffect
import com.soldetix.android.feature.banners.entity.BannersState

internal class BannersReducer {

    /**
     * Holds the side effect recorded during the current invoke call; it stays null when the action
     * needs none.
     */
    private var sideEffectValue: ReduxSideEffect? = null

    private fun sideEffect(value: ReduxSideEffect?) {
        sideEffectValue = value
    }

    operator fun invoke(action: ReduxAction, state: BannersState): BannersReducerResult {
        // Cleared first so a side effect from the previous action never leaks into this result;
        // for example, a Click followed by an unrecognized action yields a null sideEffect.
        sideEffect(null)
        val newState = when (action) {

            is BannersAction.Refresh -> processAction(action, state)
            is BannersAction.DataDidLoad -> processAction(action, state)
            is BannersAction.DataLoadError -> processAction(action, state)
            is BannersAction.DataLoadCancel -> processAction(action, state)

            is BannersAction.Click -> processAction(action, state)
            is BannersAction.Close -> processAction(action, state)
            is BannersAction.Reset -> processAction(action, state)
            is BannersAction.View -> processAction(action, state)

            else -> state
        }

        return BannersReducerResult(
            state = state,
            newState = newState,
            sideEffect = sideEffectValue,
        )
    }

    /**
     * With data already shown, a reload happens only when skipCache is set; otherwise the state is
     * returned as is and no side effect is recorded. Every empty state, including one already
     * loading, records a Refresh and moves to EmptyAndLoading.
     */
    private fun processAction(action: BannersAction.Refresh, state: BannersState): BannersState = when(state) {

        is BannersState.Data -> {
            if (action.skipCache) {
                sideEffect(BannersSideEffect.Refresh)
                BannersState.DataAndLoading(data = state.data)
            } else {
                state
            }
        }

        is BannersState.DataAndLoading -> {
            if (action.skipCache) {
                sideEffect(BannersSideEffect.Refresh)
                BannersState.DataAndLoading(data = state.data)
            } else {
                state
            }
        }

        is BannersState.Empty -> {
            sideEffect(BannersSideEffect.Refresh)
            BannersState.EmptyAndLoading
        }

        is BannersState.EmptyAndLoading -> {
            sideEffect(BannersSideEffect.Refresh)
            BannersState.EmptyAndLoading
        }

        is BannersState.EmptyAndError -> {
            sideEffect(BannersSideEffect.Refresh)
            BannersState.EmptyAndLoading
        }
    }

    /**
     * A successful load replaces any current state, loading or error included, with fresh Data.
     */
    private fun processAction(action: BannersAction.DataDidLoad, state: BannersState): BannersState = BannersState.Data(data = action.data)

    /**
     * Existing data wins over an error: the loading flag is dropped but the banners stay. The
     * error is kept only when there is nothing to show, and it replaces any earlier error.
     */
    private fun processAction(action: BannersAction.DataLoadError, state: BannersState): BannersState = when(state) {

        is BannersState.Data -> {
            BannersState.Data(data = state.data)
        }

        is BannersState.DataAndLoading -> {
            BannersState.Data(data = state.data)
        }

        is BannersState.Empty -> {
            BannersState.EmptyAndError(error = action.error)
        }

        is BannersState.EmptyAndLoading -> {
            BannersState.EmptyAndError(error = action.error)
        }

        is BannersState.EmptyAndError -> {
            BannersState.EmptyAndError(error = action.error)
        }
    }

    /**
     * Cancellation only leaves the loading state: data is kept, and every empty variant,
     * EmptyAndError included, falls back to plain Empty.
     */
    private fun processAction(action: BannersAction.DataLoadCancel, state: BannersState): BannersState = when(state) {

        is BannersState.Data -> {
            BannersState.Data(data = state.data)
        }

        is BannersState.DataAndLoading -> {
            BannersState.Data(data = state.data)
        }

        is BannersState.Empty -> {
            BannersState.Empty
        }

        is BannersState.EmptyAndLoading -> {
            BannersState.Empty
        }

        is BannersState.EmptyAndError -> {
            BannersState.Empty
        }
    }

    /**
     * Click, Reset and View leave the state untouched and only forward the banner id as a side
     * effect.
     */
    private fun processAction(action: BannersAction.Click, state: BannersState): BannersState {
        sideEffect(BannersSideEffect.Click(bannerId = action.id))
        return state
    }

    private fun processAction(action: BannersAction.Close, state: BannersState): BannersState {
        // The Close side effect is recorded even when nothing is loaded or the id is absent from
        // the list.
        sideEffect(BannersSideEffect.Close(bannerId = action.id))
        return when(state) {
            is BannersState.Empty,
            is BannersState.EmptyAndLoading,
            is BannersState.EmptyAndError -> state
            is BannersState.Data -> {
                // Removes every banner with a matching id; for example, ids [a, b, a] closed with
                // a leave [b]. An unknown id leaves the list contents unchanged.
                BannersState.Data(
                    data = state.data.copy(
                        list = state.data.list.filter { it.id != action.id },
                    ),
                )
            }
            is BannersState.DataAndLoading -> {
                // Same filtering as for Data, but the loading state is kept.
                BannersState.DataAndLoading(
                    data = state.data.copy(
                        list = state.data.list.filter { it.id != action.id },
                    ),
                )
            }
        }
    }

    private fun processAction(action: BannersAction.Reset, state: BannersState): BannersState {
        sideEffect(BannersSideEffect.Reset(bannerId = action.id))
        return state
    }

    private fun processAction(action: BannersAction.View, state: BannersState): BannersState {
        sideEffect(BannersSideEffect.View(bannerId = action.id))
        return state
    }
}
