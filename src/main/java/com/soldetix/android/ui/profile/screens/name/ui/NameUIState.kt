/*
 * Holds what the name-editing screen renders: the current names, button visibility, save
 * enablement and whether a save is running.
 */
package com.soldetix.android.ui.profile.screens.name.ui

internal data class NameUIState(
    val data: Data? = null,
    val isUpdating: Boolean = false
) {

    data class Data(
        val firstName: String,
        val lastName: String,
        val showButtons: Boolean,
        val saveButtonIsEnabled: Boolean
    )
}
