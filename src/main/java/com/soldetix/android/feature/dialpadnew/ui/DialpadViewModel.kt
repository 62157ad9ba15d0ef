package com.soldetix.android.feature.dialpadnew.ui

/**
 * Private to this file, and the value is 350 milliseconds.
 */
private const val DEBOUNCE_MS = 350L
