package com.soldetix.android.feature.recents.domain.usecase

import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.recents.domain.entity.RecentsItem
import com.soldetix.android.feature.recents.utils.Constants
import java.time.Duration

// Lookup of remote recents grouped by normalized number and direction.
class RemoteRecentsIndex(remoteItems: List<RecentsItem>) {

    private val remoteItemsByNumberAndDirection: Map<RemoteRecentsKey, List<RecentsItem>> =
        remoteItems.groupBy(::RemoteRecentsKey)

    // The remote record equivalent to the given local item: same normalized
    // number, same direction, dated within TIME_DELTA_TO_COMPARE_LOCAL_AND_REMOTE.
    // Returns null if there is none.
    fun twinOf(localItem: RecentsItem): RecentsItem? {
        val candidates = remoteItemsByNumberAndDirection[RemoteRecentsKey(localItem)] ?: return null
        // Takes the first match in remote list order, not the closest in time. The window is
        // inclusive at both ends.
        return candidates.firstOrNull { Duration.between(it.dateTime, localItem.dateTime).abs() <= Constants.TIME_DELTA_TO_COMPARE_LOCAL_AND_REMOTE }
    }

    private data class RemoteRecentsKey(
        val numberDigits: String,
        val isIncoming: Boolean,
    ) {

        /**
         * Keys compare the number after leaveOnlyDigits, so two numbers that reduce to the same
         * digits share a key.
         */
        constructor(item: RecentsItem) : this(
            numberDigits = item.number.leaveOnlyDigits(),
            isIncoming = item.isIncoming,
        )
    }
}
