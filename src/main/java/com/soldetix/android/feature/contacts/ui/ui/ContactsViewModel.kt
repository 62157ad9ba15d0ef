package com.soldetix.android.feature.contacts.ui.ui

/**
 * Debounce window for search input, in milliseconds (300 ms).
 */
private const val SEARCH_DEBOUNCE_DELAY_MS = 300L
