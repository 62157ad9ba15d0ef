/*
 * Screen state: the chosen reason, free text used only for Other, and the submitting flag.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.cancelsurvey

data class CancelSurveyUIState(
    val selectedReason: CancelSurveyReason? = null,
    val otherReasonText: String = "",
    val isSubmitting: Boolean = false,
)
