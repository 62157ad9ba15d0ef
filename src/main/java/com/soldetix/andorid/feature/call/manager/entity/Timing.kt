/*
 * Timing of a call; the defaults describe one not yet started or connected.
 */
package com.soldetix.andorid.feature.call.manager.entity

import java.time.LocalDateTime

data class Timing(
    val startedAt: LocalDateTime? = null,
    val durationSec: Int = 0,
    val wasConnected: Boolean = false,
)
