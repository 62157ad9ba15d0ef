/*
 * Maps a verification type to its countdown settings. SMS waits 90 seconds and never advances on
 * its own, while VOICE and CALLBACK wait 45 seconds and then move on to the next verification type
 * automatically.
 */
package com.soldetix.android.feature.registration.domain.usecase

import com.soldetix.android.feature.registration.domain.entity.TimerParams
import com.soldetix.android.feature.registration.domain.entity.VerificationType

class GetTimerParamsForVerificationTypeUseCase() {
    operator fun invoke(
        verificationType: VerificationType
    ): TimerParams {
        // This when has no else branch, so a new enum constant won't compile until it is given its
        // own params here.
        return when (verificationType) {
            VerificationType.SMS -> TimerParams(
                durationInSec = 90,
                autoProceedToNextVerificationType = false
            )

            VerificationType.VOICE, VerificationType.CALLBACK -> TimerParams(
                durationInSec = 45,
                autoProceedToNextVerificationType = true
            )
        }
    }
}
