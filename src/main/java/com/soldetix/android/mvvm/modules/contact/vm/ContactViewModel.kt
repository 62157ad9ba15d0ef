package com.soldetix.android.mvvm.modules.contact.vm

/**
 * Top-level private constants are visible only within this file.
 */
private const val RECENT_CALLS_LIMIT = 30
private const val PRICE_FRACTION_DIGITS = 3
