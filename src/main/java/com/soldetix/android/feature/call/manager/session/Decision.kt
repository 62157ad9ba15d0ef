/*
 * Pairs a resulting Session with follow-up SessionEffects, which default to an empty list.
 */
package com.soldetix.android.feature.call.manager.session

import com.soldetix.andorid.feature.call.manager.entity.Session

internal data class Decision(
    val session: Session,
    val effects: List<SessionEffect> = emptyList(),
)
