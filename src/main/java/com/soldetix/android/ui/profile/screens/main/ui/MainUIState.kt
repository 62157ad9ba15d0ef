package com.soldetix.android.ui.profile.screens.main.ui

import com.soldetix.android.base.common.resources.TextResource

/**
 * Both flags default to true, so a title-only state shows the maintenance dialog.
 */
data class MainUIState(
    val topBarTitle: TextResource,
    val topBarIsVisible: Boolean = true,
    val serverMaintenanceDialogIsVisible: Boolean = true,
)
