package com.soldetix.android.ui.profile.screens.name.ui

/**
 * File-private, so only this file sees it; names start null, not empty.
 */
private data class LocalState(
    val firstName: String? = null,
    val lastName: String? = null,
    val isUpdating: Boolean = false
)
