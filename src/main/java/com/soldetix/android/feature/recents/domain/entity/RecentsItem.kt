/*
 * Immutable value describing one call-history entry: its id, counterpart number, time, direction,
 * outcome, duration, optional cost and flags for deletion and local storage.
 */
package com.soldetix.android.feature.recents.domain.entity

import java.time.LocalDateTime

/**
 * Callers may omit the defaulted fields, so contactId falls back to -1, name and type to empty
 * strings, avatar fields and cost to null, and isAlias to false.
 */
data class RecentsItem(
    val id: String,
    val contactId: Long = -1L,
    val dateTime: LocalDateTime,
    val number: String,
    val avatar: String? = null,
    val avatarText: String? = null,
    val name: String = "",
    val type: String = "",
    val isIncoming: Boolean,
    val isSuccessful: Boolean,
    val isAlias: Boolean = false,
    val durationInSec: Int,
    val cost: Double? = null,
    val subscriptionUsed: Boolean?,
    val isYollaFreeCall: Boolean?,
    val isDeleted: Boolean,
    val isFromLocalDb: Boolean
)
