/*
 * Returns the id of the first remote recents entry that matches a local one, or null if none does.
 */
package com.soldetix.android.feature.recents.domain.usecase

import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.recents.domain.entity.RecentsItem
import com.soldetix.android.feature.recents.utils.Constants
import java.time.Duration

class GetRemoteIdByLocalItemUseCase {
    operator fun invoke(localItem: RecentsItem, remoteItems: List<RecentsItem>): String? {
        return remoteItems.firstOrNull {
            // Numbers are compared by digits only, and the time gap counts in either direction up
            // to the allowed delta.
            it.number.leaveOnlyDigits() == localItem.number.leaveOnlyDigits() &&
                    it.isIncoming == localItem.isIncoming &&
                    Duration.between(it.dateTime, localItem.dateTime).abs() <= Constants.TIME_DELTA_TO_COMPARE_LOCAL_AND_REMOTE
        }?.id
    }
}
