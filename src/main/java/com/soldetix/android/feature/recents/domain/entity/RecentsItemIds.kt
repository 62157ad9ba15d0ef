package com.soldetix.android.feature.recents.domain.entity

import java.util.UUID

/**
 * Generates random ids for recents items created locally, marked with the `local-` prefix.
 */
object RecentsItemIds {
    const val LOCAL_CALL_ID_PREFIX = "local-"

    /**
     * Yields the prefix plus a 36-character UUID, 42 characters in total.
     */
    fun newLocal(): String = LOCAL_CALL_ID_PREFIX + UUID.randomUUID().toString()
}
