/*
 * Decides whether a locally stored recents item is shown next to remote results: deleted items,
 * items not newer than the latest remote time plus a tolerance, and items whose end falls outside
 * a keep window are hidden.
 */
package com.soldetix.android.feature.recents.domain.usecase

import com.soldetix.android.feature.recents.domain.entity.RecentsItem
import com.soldetix.android.feature.recents.utils.Constants
import java.time.LocalDateTime

class ClassifyLocalRecentsItemUseCase {

    operator fun invoke(
        localItem: RecentsItem,
        latestRemoteDateTime: LocalDateTime?,
    ): LocalRecentsItemDisposition {
        if (localItem.isDeleted) return LocalRecentsItemDisposition.Hide
        // With a null remote time this check is skipped, so only age decides.
        if (latestRemoteDateTime != null &&
            !localItem.dateTime.isAfter(latestRemoteDateTime.plus(Constants.TIME_DELTA_TO_COMPARE_LOCAL_AND_REMOTE))
        ) {
            return LocalRecentsItemDisposition.Hide
        }
        // The end time is start plus duration, so a long call that started before the window can
        // still be shown.
        val isRecentEnough = localItem.dateTime.plusSeconds(localItem.durationInSec.toLong())
            .isAfter(LocalDateTime.now().minus(Constants.TIME_TO_KEEP_LOCAL_ITEMS))
        return if (isRecentEnough) LocalRecentsItemDisposition.Show
        else LocalRecentsItemDisposition.Hide
    }

}
