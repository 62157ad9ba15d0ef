/*
 * Turns post-call feedback into a call-rate analytics event. Feedback without a positive rating is
 * dropped, and missing context values are filled with empty strings or zero before sending.
 */
package com.soldetix.android.feature.post.call.domain.usecase

import com.soldetix.android.feature.analytics.AnalyticsFeatureCalls
import com.soldetix.android.feature.analytics.entity.CallRateParams
import com.soldetix.android.feature.post.call.domain.entity.PostCallFeedbackInput

class SendPostCallFeedbackUseCase(
    private val analyticsFeatureCalls: AnalyticsFeatureCalls,
) {
    operator fun invoke(input: PostCallFeedbackInput) {
        // A rating of zero or below counts as no rating, so no event is sent.
        if (input.rating <= 0) return
        val context = input.context

        // Reason ids are sent twice, once as the collection and once comma-joined, so ids a and b
        // also go out as "a,b".
        analyticsFeatureCalls.callRate(
            CallRateParams(
                context.callId.orEmpty(),
                context.destinationCountryIso.orEmpty(),
                context.downloadBandwidth ?: 0.0,
                context.durationSeconds,
                context.homeCountryIso.orEmpty(),
                context.quality ?: 0.0,
                input.rating,
                input.selectedReasonIds,
                input.selectedReasonIds.joinToString(","),
                context.uploadBandwidth ?: 0.0,
            )
        )
    }
}
