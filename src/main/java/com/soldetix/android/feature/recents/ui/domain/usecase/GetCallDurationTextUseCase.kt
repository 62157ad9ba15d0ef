/*
 * Turns a call length in seconds into duration text: seconds below a minute, whole minutes rounded
 * up otherwise. Zero gives null, so no duration is shown.
 */
package com.soldetix.android.feature.recents.ui.domain.usecase

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.recents.ui.R

class GetCallDurationTextUseCase {

    fun invoke(durationInSec: Int): TextResource? {
        return when {
            durationInSec == 0 -> null
            durationInSec <= 59 -> TextResource.invoke(
                R.string.feature_recents_text_duration_in_seconds,
                durationInSec,
            )

            durationInSec == 60 -> TextResource.invoke(
                R.string.feature_recents_text_duration_in_minutes,
                1,
            )

            else -> {
                // Minutes are rounded up
                val minutes = (durationInSec + 59) / 60
                // For example, 61 s gives (61+59)/60 = 2 minutes, and 120 s also gives 2.
                TextResource.invoke(
                    R.string.feature_recents_text_duration_in_minutes,
                    minutes,
                )
            }
        }
    }
}
