/*
 * Carries one reducer step: the state before the action, the state after it, and the optional side
 * effect to run.
 */
package com.soldetix.android.feature.banners.domain.redux

import com.soldetix.android.base.common.redux.ReduxSideEffect
import com.soldetix.android.feature.banners.entity.BannersState

internal data class BannersReducerResult (
    val state: BannersState,
    val newState: BannersState,
    val sideEffect: ReduxSideEffect?,
)
