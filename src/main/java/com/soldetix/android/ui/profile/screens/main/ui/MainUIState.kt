package com.soldetix.android.ui.profile.screens.main.ui

import com.soldetix.android.base.common.resources.TextResource

/**
 * The top bar defaults to visible; the maintenance dialog defaults to hidden, so a title-only state shows no dialog.
 */
data class MainUIState(
    val topBarTitle: TextResource,
    val topBarIsVisible: Boolean = true,
    val serverMaintenanceDialogIsVisible: Boolean = false,
)
