package com.soldetix.android.feature.settings

/**
 * These top-level private constants are visible only inside LegacySettingsFeatureImpl.kt.
 */
private const val DEFAULT_BONUS_AMOUNT = 3f

private const val DEFAULT_RATE_ZONE = "non_eu"
