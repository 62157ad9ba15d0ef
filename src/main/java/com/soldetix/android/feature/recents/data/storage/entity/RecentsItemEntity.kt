/*
 * Room row for one call in the recents table, keyed by id, with dateTime held as epoch seconds and
 * duration in seconds.
 */
package com.soldetix.android.feature.recents.data.storage.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "recents"
)
data class RecentsItemEntity(
    @PrimaryKey
    val id: String,
    val number: String,
    val dateTime: Long,
    val duration: Int,
    val isIncoming: Boolean,
    val isSuccessful: Boolean,
    val isYollaCall: Boolean,
    val isDeleted: Boolean
)
