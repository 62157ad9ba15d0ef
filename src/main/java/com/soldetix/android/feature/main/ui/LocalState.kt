/*
 * Holds the main screen's local UI state: the current destination, dialog, sheet and dev label
 * visibility, the email-saving flag and an optional top-up bonus message. Every flag starts false.
 */
package com.soldetix.android.feature.main.ui

import com.soldetix.android.feature.main.ui.navigation.Destination

internal data class LocalState(
    val destination: Destination = Destination.startDestination(),
    val rateUsDialogIsVisible: Boolean = false,
    val serverMaintenanceDialogIsVisible: Boolean = false,
    val showDevLabel: Boolean = false,
    val neverMissACallScreenIsVisible: Boolean = false,
    val secureAccountBottomSheetIsVisible: Boolean = false,
    val isSecureAccountEmailSaving: Boolean = false,
    val topupBonusMessage: String? = null,
)
