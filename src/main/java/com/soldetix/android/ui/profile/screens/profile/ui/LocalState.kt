/*
 * Holds screen-local UI flags, with refreshing off by default.
 */
package com.soldetix.android.ui.profile.screens.profile.ui

internal data class LocalState(
    val isRefreshing: Boolean = false
)
