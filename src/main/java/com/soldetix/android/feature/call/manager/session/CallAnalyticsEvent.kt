/*
 * Closed set of call events: a failed start carries its CallStartError, an ended call its Session,
 * and the two hold cases only the call id.
 */
package com.soldetix.android.feature.call.manager.session

import com.soldetix.andorid.feature.call.manager.entity.CallStartError
import com.soldetix.andorid.feature.call.manager.entity.Session

sealed interface CallAnalyticsEvent {

    data class CallStartFailed(val error: CallStartError) : CallAnalyticsEvent

    data class CallEnded(val session: Session) : CallAnalyticsEvent

    data class HoldInFirst5s(val callId: String) : CallAnalyticsEvent

    data class EndedWhileOnHold(val callId: String) : CallAnalyticsEvent
}
