/*
 * Constants and helpers behind the registration cooldown check in CallManagerFeatureImpl.
 */
@file:JvmName("CallManagerFeatureImplKt")

package com.soldetix.android.feature.call.manager

import com.soldetix.andorid.feature.call.manager.entity.RegistrationState

const val CALL_END_TAG = "call_end"

internal const val MIN_REGISTRATION_INTERVAL_IN_MILLISECONDS = 10_000L

internal fun RegistrationState.isSuccessfulRegistration(): Boolean =
    this == RegistrationState.Successful

/**
 * The comparison is strict. With the last registration at 12_000, a time of 22_000 gives exactly
 * 10_000 and returns false; 22_001 returns true.
 */
internal fun hasRegistrationCooldownElapsed(
    lastRegisteredDoneTime: Long,
    minIntervalMs: Long,
): Boolean =
    System.currentTimeMillis() - lastRegisteredDoneTime > minIntervalMs
