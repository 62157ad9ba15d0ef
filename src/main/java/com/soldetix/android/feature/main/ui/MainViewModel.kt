package com.soldetix.android.feature.main.ui

/**
 * Star threshold for ratings given through the rate-us dialog.
 */
private const val MIN_STAR_TO_ACCEPT = 4
