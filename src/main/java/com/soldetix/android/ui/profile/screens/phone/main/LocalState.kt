/*
 * Holds a loading flag and optional phone numbers for the delete and change dialogs, all unset by
 * default.
 */
package com.soldetix.android.ui.profile.screens.phone.main

internal data class LocalState(
    val isLoading: Boolean = false,
    val deleteDialogForPhone: String? = null,
    val changeDialogForPhone: String? = null,
)
