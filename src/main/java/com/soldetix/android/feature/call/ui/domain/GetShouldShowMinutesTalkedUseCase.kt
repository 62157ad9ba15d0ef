/*
 * Reports whether the talked-minutes display applies, which is true only for active or on-hold
 * sessions.
 */
package com.soldetix.android.feature.call.ui.domain

import com.soldetix.andorid.feature.call.manager.entity.SessionState

class GetShouldShowMinutesTalkedUseCase() {
    operator fun invoke(sessionState: SessionState?): Boolean {
        return sessionState is SessionState.Active || sessionState is SessionState.OnHold
    }
}
