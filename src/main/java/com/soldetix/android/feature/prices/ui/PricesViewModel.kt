package com.soldetix.android.feature.prices.ui

private const val MAX_COUNTRY_CONTACTS_COUNT = 3
/**
 * Scales a fraction to a percentage, e.g. 0.15 becomes 15.0.
 */
private const val PERCENT_MULTIPLIER = 100.0
