/*
 * Immutable state holder with one boolean flag, isUpdating, defaulting to false.
 */
package com.soldetix.android.ui.profile.screens.mydata.ui

internal data class LocalState(
    val isUpdating: Boolean = false,
)
