package com.soldetix.android.feature.call.manager.linphone

/**
 * In milliseconds: 1000 ms is one tick per second.
 */
private const val TIMER_INTERVAL = 1000L

// Prefix for usernames sent to Linphone for A2A calls.
private const val A2A_SIP_USERNAME_PREFIX = "l"
