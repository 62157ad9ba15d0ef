/*
 * A countdown length in seconds, and whether to move on to the next verification type on its own.
 */
package com.soldetix.android.feature.registration.domain.entity

data class TimerParams(
    val durationInSec: Int,
    val autoProceedToNextVerificationType: Boolean,
)
