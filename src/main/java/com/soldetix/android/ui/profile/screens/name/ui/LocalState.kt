package com.soldetix.android.ui.profile.screens.name.ui

/**
 * Internal to the module; names start null, not empty.
 */
internal data class LocalState(
    val firstName: String? = null,
    val lastName: String? = null,
    val isUpdating: Boolean = false
)
