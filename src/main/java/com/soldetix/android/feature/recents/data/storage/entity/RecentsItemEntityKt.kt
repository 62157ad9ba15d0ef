/*
 * Converts between the Room row and the domain RecentsItem, turning dateTime between epoch seconds
 * and a LocalDateTime in the device's default time zone.
 */
package com.soldetix.android.feature.recents.data.storage.entity

import com.soldetix.android.feature.recents.domain.entity.RecentsItem
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

internal fun RecentsItemEntity.toDomain(): RecentsItem {
    // The stored instant is read in the current system zone, so the local time shown changes if
    // the device zone changes.
    val localDateTime = LocalDateTime
        .ofInstant(
            Instant.ofEpochSecond(dateTime),
            ZoneId.systemDefault()
        )

    // Rows read from the database get no subscription and are marked as coming from the local
    // database.
    return RecentsItem(
        id = id,
        dateTime = localDateTime,
        number = number,
        isIncoming = isIncoming,
        isSuccessful = isSuccessful,
        durationInSec = duration,
        isYollaFreeCall = isYollaCall,
        isDeleted = isDeleted,
        subscriptionUsed = null,
        isFromLocalDb = true
    )
}

internal fun RecentsItem.toDBEntity(): RecentsItemEntity {
    val epochSeconds = dateTime
        .atZone(ZoneId.systemDefault())
        .toEpochSecond()
    // A null isYollaFreeCall is stored as false.
    return RecentsItemEntity(
        id = id,
        number = number,
        dateTime = epochSeconds,
        duration = durationInSec,
        isIncoming = isIncoming,
        isSuccessful = isSuccessful,
        isYollaCall = isYollaFreeCall ?: false,
        isDeleted = isDeleted
    )
}
