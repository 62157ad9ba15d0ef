/*
 * Holds the current banners state, starting from Empty, and publishes replacements on the app-wide
 * coroutine scope.
 */
package com.soldetix.android.feature.banners.domain

import com.soldetix.android.base.common.flowholder.StateFlowHolder
import com.soldetix.android.feature.appscope.AppCoroutineScope
import com.soldetix.android.feature.banners.entity.BannersState
import kotlinx.coroutines.launch

class BannersStateHolder constructor(
    private val appCoroutineScope: AppCoroutineScope
): StateFlowHolder<BannersState>(initialState = BannersState.Empty) {
    fun update(
        state: BannersState
    ) {
        // Emitting inside a launched coroutine lets update be called from non-suspending code, but
        // it can return before the new state is visible.
        appCoroutineScope.launch {
            emit(state)
        }
    }
}
