package com.soldetix.android.feature.clevertap.entity

/**
 * What the CleverTap feature knows at the moment: the unread count of the app inbox, updated by
 * the inbox listener.
 */
data class ClevertapState(
    val unreadMessagesCount: Int = 0,
)
