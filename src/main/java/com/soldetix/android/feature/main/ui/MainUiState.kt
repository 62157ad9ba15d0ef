/*
 * Immutable main-screen state where every field has a default, so MainUiState() starts at
 * Destination.startDestination() with every dialog flag false, no badge counts and no bonus text.
 */
package com.soldetix.android.feature.main.ui

import com.soldetix.android.feature.main.ui.navigation.Destination

/**
 * A Destination with no key in badgeCounts has no count, and topupBonusDialogTextIfItIsVisible is
 * null by default.
 */
data class MainUiState(
    val destination: Destination = Destination.startDestination(),
    val rateUsDialogIsVisible: Boolean = false,
    val serverMaintenanceDialogIsVisible: Boolean = false,
    val badgeCounts: Map<Destination, Int> = emptyMap(),
    val showDevLabel: Boolean = false,
    val neverMissACallScreenIsVisible: Boolean = false,
    val secureAccountBottomSheetIsVisible: Boolean = false,
    val isSecureAccountEmailSaving: Boolean = false,
    val topupBonusDialogTextIfItIsVisible: String? = null
)
