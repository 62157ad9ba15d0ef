package com.soldetix.android.feature.registration.ui.numberverification

import com.soldetix.android.feature.registration.domain.entity.VerificationType
import java.util.Locale

/** Order in which verification methods are offered. */
internal val verificationTypesLine = listOf(
    VerificationType.CALLBACK,
    VerificationType.SMS,
    VerificationType.VOICE,
)

/**
 * formatCountdownTimer splits seconds with this: 125 gives "02:05". Locale.US keeps the digits
 * ASCII on every device.
 */
private const val SECONDS_IN_MINUTE = 60

private const val MILLIS_IN_SECOND = 1000L

private const val VERIFY_MAX_ATTEMPTS = 3

private const val NEXT_METHOD_RETRY_DELAY_MS = 2000L

internal val VERIFY_RETRY_DELAYS_MS = longArrayOf(1000L, 5000L)

/** Formats a number of seconds as mm:ss. */
internal fun formatCountdownTimer(seconds: Int): String =
    String.format(Locale.US, "%02d:%02d", seconds / SECONDS_IN_MINUTE, seconds % SECONDS_IN_MINUTE)
